/*
 * Whitelabel record, serialized under the name "Whitelabel", adding a channel list to Entity's id
 * and sequence.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Whitelabel")
data class WhitelabelEntity(
    override val id: String,
    override val sequence: String,
    val channels: List<String>
) : Entity() {

    /**
     * Printing yields the id alone, omitting sequence and channels.
     */
    override fun toString(): String = id
}
