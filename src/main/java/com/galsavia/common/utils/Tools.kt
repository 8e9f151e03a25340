package com.galsavia.common.utils

import android.app.Activity
import android.view.View

object Tools {
    /**
     * Callers pass the focused view; every view of the activity shares its window token, so
     * KeyboardUtil's focused-view lookup hides the keyboard for it.
     */
    fun hideKeyboard(activity: Activity, @Suppress("UNUSED_PARAMETER") view: View) {
        KeyboardUtil.hideKeyboard(activity)
    }
}
