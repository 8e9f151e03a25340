/*
 * Round-trips an EventEntity through jsonSerializer into a document properties map, adds a "type"
 * field, and decodes it back. It checks that the null coverPhotoS3Key is left out of the map. It
 * also checks that the date, the float, the int, the booleans and the list all come back equal.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class DocumentTest {

    @Test
    fun entityGoesToADocumentMapAndBack() {
        val event = EventEntity(
            id = "e1", sequence = "4", name = "Wedding", userId = "u1", channel = "abc123",
            createdAt = LocalDateTime(2026, 5, 17, 18, 30, 5),
            maxPhotos = 500f, photoCount = 12, isOpen = true, isArchived = false,
            owners = listOf("u1", "u2"), coverPhotoS3Key = null
        )
        // Adds the type field that stored documents carry alongside the entity's own fields.
        val document = (jsonSerializer.encodeToJsonElement(event) as JsonObject).toDocumentPropertiesMap() + ("type" to "Event")

        // A null property is dropped from the map rather than stored as null.
        assertFalse(document.containsKey("coverPhotoS3Key"))
        val back = jsonSerializer.decodeFromJsonElement<EventEntity>(document.toJsonElement())

        assertEquals(event.createdAt, back.createdAt)
        assertEquals(500f, back.maxPhotos)
        assertEquals(12, back.photoCount)
        assertEquals(true, back.isOpen)
        assertEquals(false, back.isArchived)
        assertEquals(listOf("u1", "u2"), back.owners)
        assertEquals(null, back.coverPhotoS3Key)
        // A final full equality check covers any field not asserted above.
        assertEquals(event, back)
    }
}
