/*
 * Collects small Activity and Intent helpers that do not depend on each other: opening the store
 * listing, checking one runtime permission, logging intent extras and reading the status bar
 * height. The private constants at the end are used only by statusBarHeight, which looks up a
 * platform dimension by name.
 */
package com.galsavia.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.galsavia.common.R
import com.obvarex.log.Log
import com.obvarex.log.Tag

object ActivityUtil {
    /**
     * Opens this app's page in the Play Store app, or in the browser when no store app is there.
     */
    fun openPlaystore(activity: Activity) {
        try {
            // The URI is built from the running package name, so each application id opens its own
            // listing.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            // The fallback web address comes from a string resource rather than from the package
            // name.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.android_app_store_url))))
        }
    }
}

/**
 * True only when the permission is currently granted; a denied permission gives false.
 */
inline fun Activity.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Intent.logIntentExtras() {
    // An intent with no extras logs nothing.
    extras?.also { bundle ->
        bundle.keySet().forEach {
            // A null value is printed as "NULL", so every key still gets one log line.
            val value = bundle[it] ?: "NULL"
            Log.i(Tag.Push, "$it : $value")
        }
    }
}

fun Activity.statusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such resource, which is why the height
    // falls back to 0 below.
    val resourceId = resources.getIdentifier(STATUS_BAR_DIMEN, DIMEN_DEF_TYPE, ANDROID_SPECIAL_RESOURCE_ID)
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else NO_STATUS_BAR_HEIGHT
}

private const val DIMEN_DEF_TYPE = "dimen"
private const val STATUS_BAR_DIMEN = "status_bar_height"
private const val NO_STATUS_BAR_HEIGHT = 0
private const val ANDROID_SPECIAL_RESOURCE_ID = "android"
