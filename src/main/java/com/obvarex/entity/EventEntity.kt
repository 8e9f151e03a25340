/*
 * Models an event record that kotlinx.serialization reads and writes under the serial name
 * "Event", using DateSerializer for its date fields. Two transient, mutable fields hold local
 * state that never passes through serialization; the cover-photo lookup and equality both read
 * them.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * id, sequence, name, userId and channel have no defaults, so decoding requires them; the other
 * fields may be absent.
 */
@Serializable
@SerialName("Event")
data class EventEntity(
    override val id: String,
    override val sequence: String,
    val name: String,
    val userId: String,
    @Serializable(DateSerializer::class) val createdAt: LocalDateTime? = null,
    @Serializable(DateSerializer::class) val expiresAt: LocalDateTime? = null,
    val createdBy: String? = null,
    val state: String? = null,
    val channel: String,
    val maxPhotos: Float? = null,
    @SerialName("package") val eventPackage: String? = null,
    val purchase: String? = null,
    val photoCount: Int? = null,
    val isPhotographerDeleted: Boolean? = null,
    val isOpen: Boolean? = null,
    val owners: List<String>? = null,
    val whitelabelId: String? = null,
    val hashId: String? = null,
    val minEventBuildRequired: Float? = null,
    val isArchived: Boolean? = null,
    val coverPhotoS3Key: String? = null,
    val sortBy: String? = null,
    @Serializable(DateSerializer::class) val facesEnabledAt: LocalDateTime? = null,
    @Serializable(DateSerializer::class) val facesLastIndexedAt: LocalDateTime? = null,
    val isFacesExpired: Boolean? = null,
    val albumsOrder: List<String>? = null,
    val isPrivateFaces: Boolean? = null,
    val isRegistrationRequired: Boolean? = null,
    @Transient
    var isMuted: Boolean = false,
    @Transient
    var defaultCoverPhotoS3Key: String? = null,
) : Entity() {
    /**
     * Falls back to the local default only when coverPhotoS3Key is null, and yields null if both
     * are null.
     */
    fun getCoverPhoto(): String? = coverPhotoS3Key ?: defaultCoverPhotoS3Key

    /**
     * A null hashId prints as "(Party: null)" for an event named Party.
     */
    override fun toString(): String = "($name: $hashId)"

    // Only identity, sequence and the local (non-serialized) state are compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other type compare unequal.
        if (other !is EventEntity) return false

        return id == other.id &&
                sequence == other.sequence &&
                isMuted == other.isMuted &&
                defaultCoverPhotoS3Key == other.defaultCoverPhotoS3Key
    }
}
