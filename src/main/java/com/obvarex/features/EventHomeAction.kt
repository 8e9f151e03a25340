/*
 * Defines the closed set of actions for an event home screen: lifecycle signals, data refreshes
 * carrying photos, albums, video links and per-album photo counts, album edits, and remote call
 * results wrapped in APIResponse. Because the class is sealed, a Kotlin when over it can cover
 * every case without an else branch.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.db.AlbumPhotoCount

sealed class EventHomeAction {

    object Start : EventHomeAction()
    object Resume : EventHomeAction()
    object Finish : EventHomeAction()
    data class MyPhotosUpdated(val photos: List<PhotoEntity>) : EventHomeAction()
    data class AlbumsUpdated(val albums: List<AlbumEntity>) : EventHomeAction()
    data class VideoLinksUpdated(val videoLinks: List<VideoLinkEntity>) : EventHomeAction()
    data class AlbumPhotoCountsUpdated(val photoCounts: List<AlbumPhotoCount>) : EventHomeAction() {
        /**
         * Overridden so the printed form is just the action name, not the full list of counts that
         * the generated data class toString would include.
         */
        override fun toString(): String {
            return "AlbumPhotoCountsUpdated"
        }
    }
    object GuestTriedToModifyEvent : EventHomeAction()
    object RequestAdminPermission : EventHomeAction()
    /**
     * Pairs with RequestAdminPermission, so the request and its APIResponse outcome arrive as two
     * separate actions.
     */
    data class AdminPermissionRequestCompleted(val result: APIResponse<String>) : EventHomeAction()

    object ShowFavorites : EventHomeAction()
    object ShowMyPhotos : EventHomeAction()
    data class ShowAlbum(val album: AlbumEntity) : EventHomeAction()
    data class AddAlbum(val name: String) : EventHomeAction()
    data class DeleteAlbum(val album: AlbumEntity) : EventHomeAction()
    data class RenameAlbum(val album: AlbumEntity, val newName: String) : EventHomeAction()
    data class APICallCompleted(val result: APIResponse<Boolean>) : EventHomeAction()

    object FetchFavorites : EventHomeAction()
    /**
     * Favorites arrive as a map from string keys to photo lists, inside one APIResponse.
     */
    data class FavoritesUpdated(val result: APIResponse<Map<String, List<PhotoEntity>>>) : EventHomeAction()
    object LoadFaceData : EventHomeAction()
}
