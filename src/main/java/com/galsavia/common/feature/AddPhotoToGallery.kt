/*
 * Unpacks a String and Uri pair and returns GalleryMediaStoreUtil.addPhotoToGallery's result, so
 * the call can be passed as a function.
 */
package com.galsavia.common.feature

import android.net.Uri

import com.galsavia.common.utils.GalleryMediaStoreUtil

internal object AddPhotoToGallery : Function1<Pair<String, Uri>, Boolean> {
    override fun invoke(tuple: Pair<String, Uri>): Boolean {
        return GalleryMediaStoreUtil.addPhotoToGallery(tuple.first, tuple.second)
    }
}
