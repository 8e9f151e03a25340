/*
 * Holds a user's business profile as a serializable record, with socialLinkTypes and socialLinks
 * written under the keys socialLinkTypes1 and socialLinks1.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name Profile labels this type when it is serialized polymorphically.
 */
@Serializable
@SerialName("Profile")
data class ProfileEntity(
    override val id: String,
    override val sequence: String,
    val userId: String,
    val businessName: String,
    val profilePic: String,
    val coverPhoto: String,
    val phone: String,
    val email: String,
    val website: String? = null,
    val about: String,
    val portfolioImages: List<String>? = null,
    @SerialName("socialLinkTypes1")
    val socialLinkTypes: List<Int>,
    @SerialName("socialLinks1")
    val socialLinks: List<String>,
    val sampleEventChannels: List<String>? = null,
    val eventShareText: String? = null
) : Entity() {
    /**
     * Replaces the data-class toString, so string templates and logs show only the id.
     */
    override fun toString(): String {
        return id
    }
}
