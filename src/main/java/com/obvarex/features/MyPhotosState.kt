/*
 * Holds the mutable my-photos screen state: messages, event, whether a face search is needed, a
 * known face id, asynchronously loaded photos, grid content, constants and the search-error flag.
 */
package com.obvarex.features

import com.obvarex.entity.AsyncState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity

data class MyPhotosState(var showInfo: String?, var showError: String?,
                         var event: EventEntity?, var isSearchRequired: Boolean?,
                         var existingFaceId: String?, var myPhotos: AsyncState<List<PhotoEntity>>,
                         var photoGridContent: PhotoGridContent?, val constants: ConstantsState,
                         var searchError: Boolean?)
