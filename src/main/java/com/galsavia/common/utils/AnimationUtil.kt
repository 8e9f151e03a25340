package com.galsavia.common.utils

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object AnimationUtil {
    private const val ROTATION_DURATION_MS = 1000L

    /**
     * A full turn about the view's centre each second, repeated until the animation is cleared.
     */
    fun getRotateAnimation(): Animation {
        return RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = ROTATION_DURATION_MS
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        }
    }
}
