/*
 * Sets the display cutout layout mode on window parameters, a field from API 28.
 */
package com.obvarex.database

import android.view.WindowManager

object DisplayCutoutApi28 {
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
