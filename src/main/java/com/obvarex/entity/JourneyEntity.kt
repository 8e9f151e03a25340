/*
 * Holds a journey record that kotlinx.serialization reads and writes, with createdAt converted by
 * DateSerializer.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("Journey")
@Serializable
data class JourneyEntity(
    override val id: String,
    override val sequence: String,
    @Serializable(with = DateSerializer::class)
    val createdAt: LocalDateTime?,
    val whitelabelId: String,
    val device: String,
    val events: List<Int>,
    val eventJourneys: Map<String, String>? = null,
    val event: String? = null,
    val deviceSystem: String,
) : Entity() {

    /**
     * Returns only the id, so string templates and logs show just that value.
     */
    override fun toString(): String {
        return id
    }

    /**
     * Only the nullable event field decides this; eventJourneys plays no part.
     */
    fun isEventJourney(): Boolean {
        return this.event != null
    }
}
