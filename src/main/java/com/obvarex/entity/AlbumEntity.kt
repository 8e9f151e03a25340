/*
 * Defines the record serialized under the name "Album", where only id and sequence are required.
 * photoCount and defaultCoverPhotoS3Key are transient, so they are never serialized and must be
 * set after decoding.
 */
package com.obvarex.entity

import kotlinx.datetime.LocalDateTime

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("Album")
data class AlbumEntity(
    override val id: String,
    override val sequence: String,
    val name: String? = null,
    val userId: String? = null,
    @kotlinx.serialization.Serializable(with = DateSerializer::class) val createdAt: LocalDateTime? = null,
    val channel: String? = null,
    val coverPhotoS3Key: String? = null,
    val eventAdmins: List<String>? = null,
    val event: String? = null,
    @kotlinx.serialization.Transient var photoCount: Int? = null,
    @kotlinx.serialization.Transient var defaultCoverPhotoS3Key: String? = null
) : Entity() {
    /**
     * Uses the stored cover key, and falls back to the default only when coverPhotoS3Key is null.
     */
    val coverPhoto get() = coverPhotoS3Key ?: defaultCoverPhotoS3Key
    override fun toString() = id
    /**
     * Compares id, sequence and the two transient fields only, so a change to name or date leaves
     * two copies equal.
     */
    override fun equals(other: Any?) = other is AlbumEntity && id == other.id && sequence == other.sequence && photoCount == other.photoCount && defaultCoverPhotoS3Key == other.defaultCoverPhotoS3Key
}
