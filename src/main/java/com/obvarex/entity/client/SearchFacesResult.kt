/*
 * Result of a face search: either a face id with its matching photos, or no face found.
 */
package com.obvarex.entity.client

import com.obvarex.entity.PhotoEntity
import kotlinx.serialization.Serializable

sealed class SearchFacesResult {
    @Serializable
    data class Success(
        val faceId: String,
        val photos: List<PhotoEntity>,
    ) : SearchFacesResult()

    /**
     * Singleton case carrying no data; unlike Success, it has no serialization annotation.
     */
    object NoFaceInInputImage : SearchFacesResult()
}
