/*
 * Serializable post record whose fields besides id and sequence are optional, with a display date
 * derived from createdAt.
 */
package com.obvarex.entity

import com.obvarex.entity.utils.humanReadableDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name Post rather than the class's qualified name.
 */
@SerialName("Post")
@Serializable
data class PostEntity(
    override val id: String,
    override val sequence: String,
    val userId: String? = null,
    val text: String? = null,
    @Serializable(with = DateSerializer::class)
    val createdAt: LocalDateTime? = null,
    val link: String? = null,
    val thumbnailURL: String? = null
) : Entity() {
    /**
     * Has no backing field, so it is recomputed on each read, left out of serialization, and null
     * whenever createdAt is null.
     */
    val uiDate: String?
        get() = createdAt?.humanReadableDate()

    /**
     * Replaces the data-class field listing, so printing a post shows only its id.
     */
    override fun toString(): String = id
}
