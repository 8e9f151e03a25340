/*
 * Holds one video link as a kotlinx-serializable Entity; only id and sequence are required, and
 * other fields fall back to defaults when missing.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name VideoLink replaces the class name in serialized output; videoSource defaults to
 * 0, not null.
 */
@SerialName("VideoLink")
@Serializable
data class VideoLinkEntity(
    override val id: String,
    override val sequence: String,
    val userId: String? = null,
    val event: String? = null,

    val createdAt: String? = null,
    val channel: String? = null,
    val eventAdmins: List<String>? = null,
    val name: String? = null,
    val link: String? = null,
    val thumbnailURL: String? = null,
    val videoSource: Int? = 0
) : Entity() {
    /**
     * Only the id is printed, so logs and string templates show no other fields.
     */
    override fun toString(): String = id
}
