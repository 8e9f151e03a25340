/*
 * Opens the system content picker for images and turns the URIs it returns into GalleryImage
 * records; the Boolean input decides whether several images may be picked. parseResult returns an
 * empty list when the picker is cancelled or returns no intent. Otherwise getGalleryImages
 * collects the URI from intent.data and from every clip item into a set, so a URI found in both
 * places appears once. It then passes each URI to map, which queries the resolver for the date,
 * display name and size.
 */
package com.galsavia.common.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContract

import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag

class GetGalleryImages(private val contentResolver: ContentResolver) :
    ActivityResultContract<Boolean, List<GalleryImage>>() {
    override fun createIntent(context: Context, input: Boolean): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<GalleryImage> {
        return if (intent == null || resultCode != Activity.RESULT_OK)
            emptyList()
        else
            getGalleryImages(contentResolver, intent)
    }

    /**
     * Returning null means there is never an immediate result, so the picker is always launched.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Boolean
    ): SynchronousResult<List<GalleryImage>>? = null

    companion object {
        fun getGalleryImages(
            contentResolver: ContentResolver,
            intent: Intent
        ): List<GalleryImage> {
            val images = mutableSetOf<Uri>()

            intent.data?.let { images.add(it) }

            val clipData = intent.clipData

            if (clipData == null && images.isEmpty()) return emptyList()

            if (clipData != null) for (i in 0 until clipData.itemCount) {
                val uri = clipData.getItemAt(i).uri
                if (uri != null) images.add(uri)
            }

            return images.toList().mapNotNull { map(contentResolver, it) }
        }

        private fun map(contentResolver: ContentResolver, uri: Uri): GalleryImage? {
            val uriPathName = uri.path ?: return null
            // Takes the last path segment and then the text after its last colon; for example,
            // "/document/image:42" becomes "42". This name is used when the cursor has no rows or
            // no DISPLAY_NAME column.
            val nameFromPath = uriPathName.split("/").last().split(":").last()
            val cursor = contentResolver.query(uri, null, null, null, null)
            // When the query returns no cursor or no rows, the image is still returned, with the
            // name taken from the path and a null date and size.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                Log.i(Tag.UploadPhotos, "name: $nameFromPath dateAdded: null size: null")
                return GalleryImage(
                    uri,
                    nameFromPath,
                    null,
                    null
                )
            }
            cursor.moveToFirst()

            // DATE_ADDED (epoch seconds, as FileToUpload takes it) is tried first. If that column is
            // absent, DATE_TAKEN (milliseconds, so divided to seconds) is used on Q and later;
            // otherwise the date is null.
            val dateAdded = try {
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
            } catch (e: Exception) {
                try {
                    // The inner try also covers a missing DATE_TAKEN column; in that case the
                    // error is logged and the date is null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)) / 1000 else {
                        RLog.e(Tag.UploadPhotos, "dateAdded not found")
                        null
                    }
                } catch (t: Exception) {
                    RLog.e(Tag.UploadPhotos, "Failed to get dateAdded ${t.message}")
                    null
                }
            }
            val name: String = try {
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
            } catch (e: Exception) {
                nameFromPath
            }
            // If the SIZE column is absent, the size is null rather than the lookup failing.
            val size = try {
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
            } catch (e: Exception) {
                null
            }
            cursor.close()
            Log.i(Tag.UploadPhotos, "name: $name dateAdded: $dateAdded size: $size")
            return GalleryImage(
                uri,
                name,
                dateAdded,
                size
            )
        }
    }
}
