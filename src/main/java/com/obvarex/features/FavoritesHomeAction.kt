/*
 * These are the actions handled by favoritesHomeReducer. Start leads to AlbumsUpdated, and
 * ShareFavorites leads to ShareFavoritesCompleted.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.client.APIResponse

sealed class FavoritesHomeAction {
    object Start : FavoritesHomeAction()
    data class AlbumsUpdated(val albums: List<AlbumEntity>) : FavoritesHomeAction()
    data class ShowAlbum(val album: AlbumEntity) : FavoritesHomeAction()
    data class ShareFavorites(val photographerEmail: String) : FavoritesHomeAction()
    /**
     * Carries the photographer address forward so the success message can name it.
     */
    data class ShareFavoritesCompleted(
        val result: APIResponse<Boolean>,
        val photographerEmail: String
    ) : FavoritesHomeAction()

    data class SetEmailForFavorites(val email: String) : FavoritesHomeAction()
}
