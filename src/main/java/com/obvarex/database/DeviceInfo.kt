/*
 * Reports device and app details as read-only properties, each computed anew on every read from
 * Build constants or the wrapped Android Context. The constructor accepts Any? but casts it to
 * Context, so anything else, including null, fails at construction. Several properties branch on
 * SDK level to use the newer API where available.
 */
package com.obvarex.database

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

class DeviceInfo(context: Any?) {

    @Suppress("UNCHECKED_CAST")
    private val androidContext: Context = context as Context

    @get:SuppressLint("MissingPermission")
    val model: String get() {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // Avoids repeating the maker, e.g. manufacturer "Google" with model "Pixel 7" gives
        // "Google Pixel 7"; only the first letter is uppercased.
        return if (model.startsWith(manufacturer)) {
            model.capitalize(Locale.getDefault())
        } else {
            manufacturer.capitalize(Locale.getDefault()) + " " + model
        }
    }

    @get:SuppressLint("MissingPermission")
    val version: String get() {
        return Build.VERSION.SDK_INT.toString()
    }

    val versionInt: Int get() {
        return Build.VERSION.SDK_INT
    }

    val appVersion: String get() {
        return try {
            val packageInfo = androidContext.packageManager.getPackageInfo(androidContext.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the long version code is used, giving e.g. "1.2.3 (45)".
                packageInfo.versionName + " (" + packageInfo.longVersionCode + ")"
            } else {
                packageInfo.versionName + " (" + packageInfo.versionCode + ")"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    val locale: String get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            androidContext.resources.configuration.locales[0].toString()
        } else {
            androidContext.resources.configuration.locale.toString()
        }
    }

    /**
     * Unlike appVersion, a NameNotFoundException here is not caught and reaches the caller.
     */
    val productVersion: String? get() {
        return androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).versionName
    }

    val productBuild: Int get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of a long version code beyond Int range.
            androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).longVersionCode.toInt()
        } else {
            androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).versionCode
        }
    }

    val systemName: String get() {
        return "Android"
    }
}
