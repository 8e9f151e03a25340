/*
 * Wraps loading a drawable by resource id behind one helper, with AppCompatResources doing the
 * inflation.
 */
package com.galsavia.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object DrawableUtil {
    /**
     * AppCompatResources also inflates vector drawables on older platforms.
     */
    fun getDrawableFromIcon(context: Context, @DrawableRes id: Int): Drawable? {
        return AppCompatResources.getDrawable(context, id)
    }
}
