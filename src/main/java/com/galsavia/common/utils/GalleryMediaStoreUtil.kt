/*
 * Copies an image from a source content URI into a new entry in the device's shared image
 * collection. addPhotoToGallery inserts a row, opens it for writing and streams the source bytes
 * into it. On Q and later it then changes IS_PENDING from 1 to 0 so the entry becomes visible. If
 * the copy throws, the inserted row is deleted and false is returned.
 */
package com.galsavia.common.utils

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.galsavia.common.ObvarexApp
import com.obvarex.log.RLog
import com.obvarex.log.Tag

import java.io.FileOutputStream
import java.io.IOException

class GalleryMediaStoreUtil {
    companion object {
        /**
         * On Q and later the primary external volume is named explicitly; earlier releases use the
         * external images URI instead.
         */
        val collection: Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

        fun addPhotoToGallery(name: String, srcUri: Uri): Boolean {
            val resolver = ObvarexApp.appContext.contentResolver
            val imageDetails =
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // While IS_PENDING is 1, the entry stays hidden from other apps until the
                        // update at the end of addPhotoToGallery clears it.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                }
            val uri = resolver.insert(collection, imageDetails) ?: return false
            val outFd = resolver.openFileDescriptor(uri, "w", null) ?: return false

            try {
                val fileInputStream = resolver.openInputStream(srcUri) ?: throw IOException("no input: $srcUri")
                val fos = FileOutputStream(outFd.fileDescriptor)
                val buf = ByteArray(1024)
                var len: Int
                fileInputStream.use { fos.use {
                    // Copies 1024 bytes per pass until read returns -1; the nested use blocks
                    // close both streams even when a read or write throws.
                    while ((fileInputStream.read(buf).also { len = it }) != -1) {
                        fos.write(buf, 0, len)
                    }
                } }
            } catch (e: IOException) {
                RLog.e(Tag.UI, "Failed to add to gallery name: $name")
                // The half-written entry is removed.
                outFd.close()
                resolver.delete(uri, null, null)
                return false
            }
            outFd.close()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Reuses imageDetails with only IS_PENDING changed, so the update also writes the
                // same name, type and path again.
                imageDetails.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, imageDetails, null, null)
            }
            return true
        }
    }
}
