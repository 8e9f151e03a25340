/*
 * Serializable entity listing favourite photo strings, stored under the serial name
 * LocalEventFavouritesPhotos.
 */
package com.obvarex.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LocalEventFavouritesPhotos")
data class LegacyEventFavorites(
    override val id: String = "",
    override val sequence: String = "",
    val favouritePhotos: List<String>,
) : Entity() {
    override fun toString(): String {
        // Prints only the photo count, so three photos give LegacyEventFavorites photos-3.
        return "LegacyEventFavorites photos-" + favouritePhotos.size
    }
}
