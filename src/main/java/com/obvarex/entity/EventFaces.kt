/*
 * A serializable entity keyed by event id, which create builds from the prefix while leaving
 * sequence at its default.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entity to store the list of photos of an event's faces
 *
 */
@Serializable
@SerialName("EventFaces")
data class EventFaces(
    override val id: String = "",
    override val sequence: String = "",
    val photos: List<PhotoEntity>,
) : Entity() {

    override fun toString() = id

    companion object {
        private const val prefix = "EventFaces:"
        /**
         * For example, getDocId("42") gives "EventFaces:42".
         */
        fun getDocId(eventId: String) = prefix + eventId
        fun create(eventId: String, photos: List<PhotoEntity>) =
            EventFaces(getDocId(eventId), photos = photos)
    }
}
