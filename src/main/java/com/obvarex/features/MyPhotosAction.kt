/*
 * Defines the closed set of actions for a my-photos flow: selfie face search and its result,
 * face-data loading or clearing, photo updates, grid display and finishing.
 */
package com.obvarex.features

import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.SearchFacesResult

sealed class MyPhotosAction {
    object Finish : MyPhotosAction()
    /**
     * Unlike the data-class actions, this one compares by identity rather than by its fields.
     */
    class SearchFaceBySelfie(val selfie: Any, val context: Any?) : MyPhotosAction()
    data class SearchFaceCompleted(val result: APIResponse<SearchFacesResult>) : MyPhotosAction()
    object SearchFaceByFaceId : MyPhotosAction()
    data class LoadFaceData(val reset: Boolean = false) : MyPhotosAction()
    data class MyPhotosUpdated(val photos: List<PhotoEntity>) : MyPhotosAction()
    object ClearFaceData : MyPhotosAction()
    object ShowPhotoGrid : MyPhotosAction()
}
