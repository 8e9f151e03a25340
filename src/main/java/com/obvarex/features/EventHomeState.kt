/*
 * Holds mutable state for an event screen: status messages, the event, its albums, video links,
 * favorites, face-search data, auth and sync status. A loading check derives from pending API
 * work, unset lists and continuous sync progress.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.AsyncState
import com.obvarex.entity.AuthState
import com.obvarex.entity.ContinuousSyncState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.SyncState
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.db.AlbumPhotoCount

data class EventHomeState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var waitingForAPI: String?,
    var event: EventEntity?,
    var willShowAlbum: AlbumEntity?,
    var auth: AuthState,
    var continuousSync: ContinuousSyncState,
    var albums: List<AlbumEntity>?,
    var albumPhotoCounts: List<AlbumPhotoCount>,
    var videoLinks: List<VideoLinkEntity>?,
    var favorites: Map<String, List<PhotoEntity>>?,
    var emailForFavorites: String?,
    var photoGridContent: PhotoGridContent?,
    var isFaceSearchRequired: Boolean?,
    var existingFaceId: String?,
    var myPhotos: AsyncState<List<PhotoEntity>>,
    var loginRequired: String? = null,
    var permissionReqSent: Boolean? = null,
) {
    override fun toString(): String {
        // Shows only the event, the list sizes ("null" when a list is unset) and the pending API
        // marker, which keeps the output short.
        return "eventhome: event-${event} albums-${albums?.size ?: "null"} videos-${videoLinks?.size ?: "null"} waitingForAPI-${waitingForAPI}"
    }

    /**
     * True while an API wait is named, while albums or video links are still null, or until
     * continuous sync is Done. For example, with both lists loaded, no wait and sync not Done, it
     * returns true.
     */
    fun isLoading(): Boolean {
        when {
            waitingForAPI != null -> {
                return true
            }
            (albums == null || videoLinks == null) -> {
                return true
            }
            else -> return continuousSync.state != SyncState.Done
        }
    }
}
