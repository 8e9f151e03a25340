/*
 * Turns image sources, passed as untyped values with an Android Context, into upload data: JPEG
 * bytes, a Base64 PNG string, or a PhotoToUpload with its size and UTC date. Uri inputs are
 * decoded by BitmapUtil.bitmapFromUri, whose pair holds an optional date first and the bitmap
 * second. File inputs are loaded through Glide with both caches skipped. Watermarks are drawn by
 * WatermarkUtil, using the watermark's own image decoded from Base64 by pngImage. A wrong input
 * type or a failed Uri decode returns null.
 */
package com.obvarex.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obvarex.entity.FileToUpload
import com.obvarex.entity.PhotoToUpload
import com.obvarex.entity.WatermarkEntity
import com.obvarex.log.Log
import com.obvarex.log.Tag
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

/**
 * Returns null if the context is not a Context, the file is not a Uri, or decoding fails.
 */
fun fileToPhotoToUpload(fileToUpload: FileToUpload, maxResize: Int, watermark: WatermarkEntity?): PhotoToUpload? {
    val context = fileToUpload.context as? Context ?: return null
    val uri = fileToUpload.file as? Uri ?: return null
    val bitmapInfo = BitmapUtil.bitmapFromUri(context, uri, maxResize) ?: return null
    // The date falls back from the bitmap info, to dateAdded (epoch seconds), to the
    // current time.
    val dateForExif = bitmapInfo.first ?: fileToUpload.dateAdded?.let { Date(it * 1000) } ?: Date()

    val originalPic = bitmapInfo.second
    // With no watermark, the decoded bitmap is used as it is.
    val bitmap = watermark?.let {
        WatermarkUtil.bitmapWithWatermark(originalPic, it, it.pngImage())
    } ?: originalPic
    Log.i(Tag.UploadPhotos, "name: ${fileToUpload.name} bitmap width:${bitmap.width} height: ${bitmap.height}")
    // Height and width in the record come from the bitmap after the watermark step.
    val byteArray = bitmap.byteArray(Bitmap.CompressFormat.JPEG, 80)
    // The bitmap is recycled only once its bytes and size are taken.
    return PhotoToUpload(
        fileToUpload.uniqueId,
        DateFormatUtils.toUTCString(dateForExif),
        fileToUpload.name,
        bitmap.height,
        bitmap.width,
        byteArray
    ).also { bitmap.recycle() }
}

fun resizedJPEG(fromFile: Any, maxResize: Int, context: Any?): ByteArray? {
    val androidContext = context as? Context ?: return null
    // fitCenter scales the image so that both sides fit within maxResize, keeping the aspect
    // ratio. get() waits for the load, so it blocks the calling thread. Input of any other type
    // gives null.
    val bitmap = when (fromFile) {
        is File -> Glide.with(androidContext)
            .load(fromFile)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .fitCenter()
            .into(maxResize, maxResize)
            .get()
        is Uri -> BitmapUtil.bitmapFromUri(androidContext, fromFile, maxResize)?.second
        else -> null
    } ?: return null
    Log.i(Tag.UI, "resizedJPEG width:${bitmap.width} height: ${bitmap.height}")
    return bitmap.byteArray(Bitmap.CompressFormat.JPEG, 100)
}

fun resizeSelfie(action: MyPhotosAction.SearchFaceBySelfie, maxResize: Int): ByteArray? =
    resizedJPEG(action.selfie, maxResize, action.context)

fun resizedPNGPureBase64String(fromFile: Any, maxResize: Int, context: Any?): String? {
    val bitmap = (fromFile as? Uri)?.let { uri ->
        val bitmapInfo = BitmapUtil.bitmapFromUri(context as? Context ?: return null, uri, maxResize) ?: return null
        bitmapInfo.second
    } ?: return null
    val byteArray = bitmap.byteArray(Bitmap.CompressFormat.PNG, 80)
    Log.i(Tag.UI, "resizedPNG width:${bitmap.width} height: ${bitmap.height}")
    // The string has no data-URI prefix, and the DEFAULT flag wraps its lines.
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

fun applyWatermark(toBitmap: Any, watermark: WatermarkEntity): Any {
    Log.i(Tag.UI, "applying watermark")
    val original = toBitmap as Bitmap
    // Draws on a mutable copy, so the original is left unchanged; a null config falls back to
    // ARGB_8888.
    val copyRect = original.copy(original.config ?: Bitmap.Config.ARGB_8888, true)
    return WatermarkUtil.bitmapWithWatermark(copyRect, watermark, watermark.pngImage())
}

fun Bitmap.byteArray(format: Bitmap.CompressFormat, quality: Int): ByteArray {
    val baos = ByteArrayOutputStream()
    this.compress(format, quality, baos)
    return baos.toByteArray()
}

/** Decodes the watermark image, skipping any data-URI prefix up to the first comma. **/
fun WatermarkEntity.pngImage(): Bitmap? {
    val base64Image = this.base64Image ?: return null
    // For "a,XYZ" this keeps "XYZ"; with no comma, indexOf gives -1, so the whole string is kept.
    val pureBase64Encoded = base64Image.substring(base64Image.indexOf(",") + 1)
    val decodedString: ByteArray = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}
