/*
 * Resolves colors and color state lists from resources against the given context and its theme,
 * and sets or clears the tint of an image view. setImageTintList depends on getColorList.
 */
package com.galsavia.common.utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat

object ColorUtil {
    fun getColor(context: Context, color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, context.theme)
    }

    fun getColorList(context: Context?, resourceId: Int): ColorStateList {
        // A null context throws NullPointerException here.
        return AppCompatResources.getColorStateList(context!!, resourceId)
    }

    fun setImageTintList(context: Context?, imageView: AppCompatImageView?, resourceId: Int) {
        val colorList = getColorList(context, resourceId)
        ImageViewCompat.setImageTintList(imageView!!, colorList)
    }

    fun clearImageTintList(context: Context?, imageView: AppCompatImageView?) {
        // Passing null removes any tint set earlier.
        ImageViewCompat.setImageTintList(imageView!!, null)
    }
}
