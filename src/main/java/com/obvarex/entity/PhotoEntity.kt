/*
 * Holds one serializable photo record and builds its storage key by joining the event id and file
 * name with a slash.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializes under the name Photo instead of the qualified class name.
 */
@Serializable
@SerialName("Photo")
data class PhotoEntity(
    override val id: String = "",
    override val sequence: String = "",

    val userId: String? = null,
    val event: String,
    val album: String? = null,

    @Serializable(with = DateSerializer::class)
    val createdAt: LocalDateTime? = null,
    @Serializable(with = DateSerializer::class)
    val clickedAt: LocalDateTime? = null,
    @Serializable(with = DateSerializer::class)
    val updatedAt: LocalDateTime? = null,
    val name: String? = null,
    val s3FileName: String,
    @Serializable(with = BoolSerializer::class)
    val s3UploadCompleted: Boolean? = null,
    val channel: String? = null,

    val eventAdmins: List<String>? = null,
) : Entity() {

    /**
     * Prints only the id, not every field.
     */
    override fun toString(): String {
        return id
    }

    fun getS3Key(): String {
        return s3Key(event, s3FileName)
    }

    companion object {
        /**
         * Event "e1" and file "a.jpg" give "e1/a.jpg"; neither part is trimmed or escaped.
         */
        fun s3Key(eventId: String, s3FileName: String): String {
            return eventId + "/" + s3FileName
        }
    }
}
