/*
 * Shows a download indicator whose background image spins while a download runs, with its look
 * picked by a style attribute. The constructor inflates the layout before reading the attribute,
 * because applying the LARGE style dereferences the inflated image views. startAnimating and
 * stopAnimating toggle visibility and the rotation and record the state in mIsAnimating.
 * onAttachedToWindow reads that flag to start the rotation again.
 */
package com.galsavia.common.feature

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.galsavia.common.R
import com.galsavia.common.utils.AnimationUtil

class DownloadIndicatorView : RelativeLayout {
    private var mStyle: DownloadIndicatorStyle? = null
    private var mDownloadingBackgroundImageView: ImageView? = null
    private var mDownloadingArrowImageView: ImageView? = null
    private var mIsAnimating: Boolean = false

    /**
     * Only an AttributeSet constructor exists, so the view must be built from layout XML or with
     * explicit attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateView()
        readAttrs(context, attrs)
    }

    private fun inflateView() {
        RelativeLayout.inflate(context, R.layout.custom_view_download_indicator, this)
        mDownloadingBackgroundImageView = findViewById<View>(R.id.downloadIndicatorBackground) as ImageView
        mDownloadingArrowImageView = findViewById<View>(R.id.downloadArrow) as ImageView
    }

    private fun readAttrs(context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DownloadIndicatorView,
            0,
            0
        )
        try {
            // A style of 0, or a missing attribute, gives SMALL. Every other integer gives LARGE.
            mStyle =
                when (a.getInteger(
                    R.styleable.DownloadIndicatorView_style,
                    0
                )) {
                    0 -> DownloadIndicatorStyle.SMALL
                    else -> DownloadIndicatorStyle.LARGE
                }
            updateViewFromAttr()
        } finally {
            a.recycle()
        }
    }

    private fun updateViewFromAttr() {
        // SMALL keeps the drawables the layout sets, and only LARGE swaps in the full-photo
        // images.
        if (mStyle == DownloadIndicatorStyle.LARGE) {
            mDownloadingBackgroundImageView!!.setImageResource(R.drawable.downloadingrotatingcircleforfullphoto)
            mDownloadingArrowImageView!!.setImageResource(R.drawable.downloadingarrowforfullphoto)
        }
    }


    enum class DownloadIndicatorStyle {
        SMALL, LARGE
    }

    fun startAnimating() {
        visibility = View.VISIBLE
        // Clearing first keeps repeated calls from stacking a second rotation.
        mDownloadingBackgroundImageView!!.clearAnimation()
        mDownloadingBackgroundImageView!!.startAnimation(
            AnimationUtil.getRotateAnimation()
        )
        mIsAnimating = true
    }

    fun stopAnimating() {
        // INVISIBLE keeps the view's space in the layout, so the views around it do not shift.
        visibility = View.INVISIBLE
        mDownloadingBackgroundImageView!!.clearAnimation()
        mIsAnimating = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mIsAnimating) {
            startAnimating()
        }
    }
}
