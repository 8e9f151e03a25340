package com.obvarex.database

import android.view.WindowManager

/**
 * layoutInDisplayCutoutMode exists only from API 28, so callers must check the SDK first.
 */
object DeviceInfoExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
