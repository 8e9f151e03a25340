/*
 * Hides or shows the soft keyboard for an activity's focused view through the input method
 * service. hideKeyboard does nothing when no view has focus, and both methods do nothing when the
 * service cannot be obtained.
 */
package com.galsavia.common.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        val windowToken = activity.currentFocus?.windowToken ?: return
        inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun showKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(activity.currentFocus, 0)
    }
}
