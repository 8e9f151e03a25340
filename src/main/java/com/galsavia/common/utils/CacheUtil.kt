package com.galsavia.common.utils

import android.os.Environment
import com.galsavia.common.ObvarexApp
import java.io.File

object CacheUtil {
    /*
     * Get the cache directory with the given name.
     */
    fun getDiskCacheDir(uniqueName: String): File? {
        // If external storage is mounted, use the external cache dir,
        // otherwise use internal cache dir
        val cachePath = (
                if (isExternalStorageWritable()) ObvarexApp.appContext.externalCacheDir
                else ObvarexApp.appContext.cacheDir
                )?.path

        // Null when the chosen cache directory is unavailable. The returned directory is not
        // created here.
        return if (cachePath == null) null else File("$cachePath${File.separator}$uniqueName")
    }

    /* Checks if external storage is available for read and write */
    private fun isExternalStorageWritable() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
