package com.galsavia.common.utils

import android.view.View
import android.view.ViewGroup

object ViewUtil {
    /**
     * Margins are in pixels. A null view (callers pass findViewById's result) or one whose layout
     * params take no margins is left as it is.
     */
    fun setMarginForView(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }
}
