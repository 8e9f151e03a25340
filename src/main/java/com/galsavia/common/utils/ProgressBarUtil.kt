package com.galsavia.common.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galsavia.common.R

/**
 * Lays the shared progress overlay over a parent; one overlay at a time per instance.
 */
class ProgressBarUtil {
    private var progressView: View? = null

    /**
     * Nullable because callers pass findViewById's result; a null parent shows nothing.
     */
    fun show(parent: ViewGroup?) {
        hide()
        parent ?: return
        progressView = LayoutInflater.from(parent.context).inflate(R.layout.progress, parent, false).also {
            // The layout starts GONE, as the screens' included copies do.
            it.visibility = View.VISIBLE
            parent.addView(it)
        }
    }

    fun hide() {
        progressView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progressView = null
    }
}
