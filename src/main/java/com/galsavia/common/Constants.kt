/*
 * Holds intent extra keys, the photo grid column count and a lazily computed full-screen photo
 * size.
 */
package com.galsavia.common

import android.content.Context
import com.galsavia.common.utils.PixelUtils

object Constants {

    private const val MINIMUM_FULL_SIZE_PHOTO = 720

    /**
     * Intent parameters
     */
    const val PARAM_HTML_URL: String = "com.galsavia.htmlurl"
    const val PARAM_HTML_FILE_URL: String = "com.galsavia.htmlfileurl"
    const val PARAM_HTML_TITLE: String = "com.galsavia.htmltitle"

    /**
     * Photo grids
     */
    const val PHOTO_GRID_NUMBER_OF_COLUMNS: Int = 3

    private var mfullScreenSize = -1

    fun getFullscreenPhotoSize(context: Context?): Int {

        // Cached after the first call, so only the first call reads context, and it must be
        // non-null then.
        if (mfullScreenSize > 0) return mfullScreenSize

        val screenHeight = PixelUtils.getScreenHeight(context!!)

        // Floors the size at 720: a 640-high screen gives 720, a 1920-high screen gives 1920.
        if (screenHeight > MINIMUM_FULL_SIZE_PHOTO) {
            mfullScreenSize = screenHeight
        } else {
            mfullScreenSize = MINIMUM_FULL_SIZE_PHOTO
        }

        return mfullScreenSize
    }

}
