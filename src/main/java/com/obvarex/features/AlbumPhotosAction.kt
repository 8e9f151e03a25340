/*
 * Declares a closed set of actions for an album's photos: objects carry no payload, while data
 * classes carry the photos, album, email, position, files or API result they concern. Because the
 * class is sealed, a `when` over it can be exhaustive, so adding a subtype makes every such `when`
 * expression handle it.
 */
package com.obvarex.features

import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.FileToUpload
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.client.APIResponse

sealed class AlbumPhotosAction {

    object Resume : AlbumPhotosAction()

    object Finish : AlbumPhotosAction()

    data class PhotosUpdated(val photos: List<PhotoEntity>) : AlbumPhotosAction() {
        /**
         * Prints only the list size rather than every photo; three photos print as "PhotosUpdated
         * 3".
         */
        override fun toString(): String {
            return "PhotosUpdated ${photos.size}"
        }
    }

    data class DeletePhotos(val photos: List<PhotoEntity>) : AlbumPhotosAction()

    data class MovePhotos(val toAlbum: AlbumEntity, val photos: List<PhotoEntity>) : AlbumPhotosAction()

    data class SetEventCover(val photo: PhotoEntity) : AlbumPhotosAction()

    data class SetAlbumCover(val photo: PhotoEntity) : AlbumPhotosAction()

    /**
     * One action carries the email and the target state, so it can add or remove favorites for
     * many photos at once.
     */
    data class ToggleFavorite(
        val email: String,
        val shouldBeFavorited: Boolean,
        val photos: List<PhotoEntity>
    ) : AlbumPhotosAction()
    data class ToggleFavoriteCompleted(val result: APIResponse<Boolean>) : AlbumPhotosAction()

    data class APICallCompleted(val result: APIResponse<Boolean>) : AlbumPhotosAction()

    data class SetEmailForFavorites(val email: String) : AlbumPhotosAction()

    data class ShowFullScreenPhoto(val position: Int) : AlbumPhotosAction()

    data class UploadImages(val files: List<FileToUpload>) : AlbumPhotosAction()
    /**
     * Holds the submitted files next to the API's string list, so both reach the handler in one
     * action.
     */
    data class FilterDuplicatesCompleted(
        val files: List<FileToUpload>,
        val result: APIResponse<List<String>>
    ) : AlbumPhotosAction()


    data class PhotoLimitCrossed(val allowed: Int) : AlbumPhotosAction()

    /**
     * The watermark is nullable, so an upload may carry none.
     */
    data class UploadNow(
        val filteredPhotos: List<FileToUpload>,
        val watermark: WatermarkEntity?
    ) : AlbumPhotosAction()

    data class UploadCompleted(val result: APIResponse<Boolean>) : AlbumPhotosAction()
}
