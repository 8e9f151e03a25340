/*
 * Serializable purchase record tied to a user, whose createdAt and isOpen fields are encoded by
 * custom serializers rather than the defaults.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseEntity(
    val id: String,
    val title: String,
    val unusedQuantity: Int,
    val photos: Int,
    @Suppress("unused") val validity: Int,
    val userId: String,

    @Serializable(with = DateSerializer::class) val createdAt: LocalDateTime?,
    @Serializable(with = BoolSerializer::class) val isOpen: Boolean
) {
    /**
     * Prints only the id.
     */
    override fun toString(): String = id
}
