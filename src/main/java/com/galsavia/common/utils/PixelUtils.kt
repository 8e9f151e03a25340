package com.galsavia.common.utils

import android.content.Context
import android.util.TypedValue

object PixelUtils {
    /**
     * The height of the display in pixels, as the resources' display metrics give it.
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getPXFromDP(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }
}
