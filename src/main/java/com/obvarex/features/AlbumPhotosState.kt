/*
 * Holds the state of an album's photo screen: the event, album, photos, favorites, fullscreen
 * position, upload counters and API messages. The helpers below read these fields to tell whether
 * a photo is a favorite and which loading indicator to show.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.AsyncState
import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.Loading
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.UserEventRole

data class AlbumPhotosState(

    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var waitingForAPI: String?,
    var event: EventEntity?,
    var album: AlbumEntity?,
    var albumCount: Int,
    var auth: AuthState,
    val myPhotos: AsyncState<List<PhotoEntity>>,
    var albumPhotos: List<PhotoEntity>?,
    var userEventRole: UserEventRole?,
    val favorites: Map<String, List<PhotoEntity>>?,
    var emailForFavorites: String?,
    val photoGridContent: PhotoGridContent?,
    var fullscreenPosition: Int,
    val slideShowIntervalIndex: Int,
    var isAnyPhotoUploaded: Boolean,
    var areAllDuplicatesDuringUpload: Boolean,
    var isDuplicateFoundDuringUpload: Boolean,
    var errorDuringUpload: Boolean,
    var totalPhotosToUpload: Int,
    var photosUploadsPending: Int,
    val constants: ConstantsState,
    val isWatermarkOn: Boolean,
) {

    /**
     * Reports only the photo count, zero when photos are unset, and the fullscreen position.
     */
    override fun toString(): String {
        return "albumhome: photos-${albumPhotos?.size ?: 0} fullscreenPosition-$fullscreenPosition"
    }

    fun getPhotoDocIds(): List<String> {
        return listOf()
    }

    /**
     * Matches by id across every list in the map, so a photo is a favorite if any list holds its
     * id; a null map gives false.
     */
    fun isFavorite(photo: PhotoEntity): Boolean {
        favorites?.values?.let { entries ->
            entries.forEach {
                if (it.map { it.id }.contains(photo.id)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The API wait comes first, then pending uploads, then unloaded photos; null means nothing is
     * loading.
     */
    fun isLoading(): Loading? {
        waitingForAPI?.let {
            return Loading()
        }
        if (photosUploadsPending > 0) {
            // Counts finished uploads, e.g. 5 total with 2 pending reads "Uploading 3/5".
            return Loading("Uploading ${totalPhotosToUpload - photosUploadsPending}/${totalPhotosToUpload}")
        }
        return if (albumPhotos == null) {
            Loading()
        } else null
    }
}
