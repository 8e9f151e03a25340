/*
 * Holds the mutable state of a favorites home screen, including messages, a loading flag, the
 * event, favorite photos grouped under string keys, the albums and the profile.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.ProfileEntity

data class FavoritesHomeState(var showInfo: String?, var showError: String?,
                              var loading: Boolean, var event: EventEntity?,
                              var favorites: Map<String, List<PhotoEntity>>?,
                              var willShowAlbum: AlbumEntity?, var albums: List<AlbumEntity>,
                              var emailForFavorites: String?, val profile: ProfileEntity?) {

    override fun toString(): String {
        // Counts map keys, not photos, so null and empty maps both print 0.
        return if (favorites.isNullOrEmpty()) "FavoritesHomeState: favorites-0" else
            "FavoritesHomeState: favorites-" + favorites?.size
    }
}
