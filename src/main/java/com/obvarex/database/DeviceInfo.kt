package com.obvarex.database

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

actual class DeviceInfo actual constructor(context: Any?) {

    @Suppress("UNCHECKED_CAST")
    private val androidContext: Context = context as Context

    @SuppressLint("MissingPermission")
    actual fun getModel(): String {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        // Avoids a doubled brand name. For example, "samsung" with "SM-G991B" gives "Samsung
        // SM-G991B". The check is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            model.capitalize(Locale.getDefault())
        } else {
            manufacturer.capitalize(Locale.getDefault()) + " " + model
        }
    }

    @SuppressLint("MissingPermission")
    actual fun getVersion(): String {
        return Build.VERSION.SDK_INT.toString()
    }

    actual fun getVersionInt(): Int {
        return Build.VERSION.SDK_INT
    }

    actual fun getAppVersion(): String {
        // Falls back to "unknown" when the package lookup fails.
        return try {
            val packageInfo = androidContext.packageManager.getPackageInfo(androidContext.packageName, 0)
            // longVersionCode exists only from API 28, and versionCode is used below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.versionName + " (" + packageInfo.longVersionCode + ")"
            } else {
                packageInfo.versionName + " (" + packageInfo.versionCode + ")"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    actual fun getLocale(): String {
        // The locale list exists from API 24, and its first entry is the primary locale.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            androidContext.resources.configuration.locales[0].toString()
        } else {
            androidContext.resources.configuration.locale.toString()
        }
    }

    actual fun getProductVersion(): String? {
        return androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).versionName
    }

    actual fun getProductBuild(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // toInt keeps only the low 32 bits of the long version code.
            androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).longVersionCode.toInt()
        } else {
            androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).versionCode
        }
    }

    actual fun getSystemName(): String {
        return "Android"
    }
}
