package com.obvarex.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLConnection
import java.util.Date
import kotlin.math.min

/**
 * Utility object for various bitmap manipulation tasks such as rotating images, resizing bitmaps,
 * downloading images from URLs, and saving bitmaps to files.
 */
object BitmapUtil {

    /**
     * Attempts to extract a \[Bitmap\] from a \[Uri\].
     */
    fun bitmapFromUri(context: Context, uri: Uri, maxSize: Int): Pair<Date?, Bitmap>? {
        // The content stream is opened twice because reading EXIF consumes this one, and decoding
        // needs a fresh stream from the start. Returns null if either open yields no stream or
        // decoding fails.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        var exifClickedAt: Date? = null

        // Stays null when EXIF cannot be read, and then the bitmap is returned unrotated.
        var exifOrientation: Int? = null
        try {
            val exif = ExifInterface(input)
            exifClickedAt = exif.getClickedDate()

            try {
                exifOrientation = exif.getOrientation()
                Log.e(Tag.UploadPhotos, "uri: $uri exifClickedAt: $exifClickedAt exifOrientation: $exifOrientation")
            } catch (e: Exception) {
                RLog.e(Tag.UploadPhotos, "Failed to read exif data ${e.message}")
            }
        } catch (e: Exception) {
            RLog.e(Tag.UploadPhotos, "Failed to read exif data ${e.message}")
        }
        // The orientation lookup is done once EXIF is read, so this stream is no longer needed.
        input.close()

        val input2 = context.contentResolver.openInputStream(uri) ?: return null
        // Resizing happens before rotation, so the rotation matrix works on the smaller bitmap.
        val bitmap = input2.use { resizedRespectingAspectRatioWithFixedOrientation(it, maxSize, exifOrientation) } ?: return null

        return Pair(exifClickedAt, bitmap)
    }

    /**
     * Decodes an \[InputStream\] as bitmap, resizes it and rotates the image if needed.
     *
     * @param input The input stream to decode.
     * @param dstSize The maximum width and height for the resized bitmap.
     * @param exifOrientation The exif orientation value, indicating how to rotate the bitmap.
     * @return A resized and rotated bitmap, or null if decoding failed.
     */
    private fun resizedRespectingAspectRatioWithFixedOrientation(input: InputStream, dstSize: Int, exifOrientation: Int?): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                inMutable = true
            }
            var bitmap: Bitmap = BitmapFactory.decodeStream(input, null, options) ?: return null
            // Both limits are dstSize, so the longer side becomes dstSize: 4000x3000 with 1000
            // gives scale min(1000/4000, 1000/3000) = 0.25, so 1000x750. Smaller images are scaled
            // up: 500x250 gives scale 2, so 1000x500.
            bitmap = resizeBitmap(bitmap,dstSize,dstSize)
            // Fixing orientation
            if (exifOrientation != null && exifOrientation >= 0) {
                bitmap = fixOrientation(exifOrientation, bitmap)
            }
            bitmap
        } catch (e: Exception) {
            Log.e(Tag.UI, "resizedRespectingAspectRatioWithFixedOrientation error ${e.message}")
            null
        }
    }

    /**
     * Converts a \[Bitmap\] to an \[InputStream\] (JPEG format).
     *
     * @param bitmap The bitmap to convert.
     * @return An InputStream of the JPEG image.
     */
    fun bitmapToJPEGStream(bitmap: Bitmap): ByteArrayInputStream {
        val bytes = ByteArrayOutputStream()
        // Quality 80 of 100 trades some detail for a smaller payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes)
        return ByteArrayInputStream(bytes.toByteArray())
    }

    /**
     * Converts a \[Bitmap\] to an \[InputStream\] (PNG format). PNGs preserve transparency.
     *
     * @param bitmap The bitmap to convert.
     * @return An InputStream of the PNG image.
     */
    fun bitmapToPNGStream(bitmap:Bitmap): ByteArrayInputStream {
        val bytes = ByteArrayOutputStream()
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        return ByteArrayInputStream(bytes.toByteArray())
    }

    /**
     * Rotates/flips a bitmap according to the exif orientation.
     *
     * @param orientation EXIF orientation value.
     * @param img The bitmap to rotate/flip.
     * @return A rotated/flipped bitmap, or the original bitmap if no orientation change was needed.
     */
    private fun fixOrientation(orientation: Int, img: Bitmap): Bitmap {
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return img
        }

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> // flip horizontal
                matrix.setScale(-1f, 1f)

            ExifInterface.ORIENTATION_ROTATE_180   // rotate 180
            -> matrix.setRotate(180f)

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> { // flip vertical
                matrix.setRotate(180f)
                matrix.postScale(-1f,1f)
            }

            ExifInterface.ORIENTATION_TRANSPOSE -> {  // transpose
                matrix.setRotate(90f)
                matrix.postScale(-1f,1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90   // rotate 90
            -> matrix.setRotate(90f)

            ExifInterface.ORIENTATION_TRANSVERSE -> {  // transverse
                matrix.setRotate(-90f)
                matrix.postScale(-1f,1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270   // rotate 270
            -> matrix.setRotate(-90f)

            else -> return img
        }
        // If the rotated copy cannot be allocated, the original is returned unrotated and stays
        // usable.
        var ret = img;
        try {
            ret = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
            // The source is recycled only after the copy succeeds, so callers must use the
            // returned bitmap, not img.
            img.recycle()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Downloads an image from a URL and saves it to file.
     * @param urlString The URL string of the image to download.
     * @param file The File object to save the downloaded image to.
     */
    fun downloadImageToFile(urlString: String, file: File) {
        val url = URL(urlString)
        val connection: URLConnection = url.openConnection()
        connection.connect()

        val inputStream: InputStream = connection.getInputStream()
        // The file is overwritten, whatever it held before.
        inputStream.use { saveToFile(it, file) }
    }


    /**
     * Downloads an image from a URL.
     *
     * @param urlString The URL string of the image.
     * @return The bitmap of the downloaded image, or null if the data could not be decoded.
     */
    fun getBitmapFromURLString(urlString: String): Bitmap? {
        val url = URL(urlString)
        val connection = url.openConnection()
        val inputStream = connection.getInputStream()

        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var bytesRead: Int
        // The whole body is buffered in memory before decoding. URL and network errors propagate
        // to the caller.
        inputStream.use {
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
        }
        val imageData = outputStream.toByteArray()

        val options = BitmapFactory.Options()
        val bitmap =  BitmapFactory.decodeByteArray(imageData, 0, imageData.size, options)
        outputStream.close()

        return bitmap
    }

    /**
     * Resizes a bitmap to the specified maximum width and height while maintaining its aspect ratio.
     *
     * @param bitmap The bitmap to resize.
     * @param maxWidth The maximum allowed width of the resized bitmap.
     * @param maxHeight The maximum allowed height of the resized bitmap.
     * @return The resized bitmap.
     */
    private fun resizeBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        // Uniform scale from the smaller ratio, so the aspect ratio is kept.
        val scale = min(maxHeight.toFloat() / bitmap.width, maxWidth.toFloat() / bitmap.height)

        val matrix = Matrix().apply { postScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }

    /**
     * Saves a bitmap to a file.
     *
     * @param bitmap The bitmap to save.
     * @param file The file to save the bitmap to.
     */
    fun saveBitmapToFile(bitmap: Bitmap, file: File?, orientation: Int = -1) {
        // -1 means no orientation change. Any other value goes through fixOrientation, which
        // leaves the bitmap unchanged for values it does not handle.
        val orientedBitmap = if(orientation != -1){
            fixOrientation(orientation, bitmap)
        }else{
            bitmap
        }

        val outputStream = FileOutputStream(file)
        orientedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        // The bitmap written is always recycled, so the caller cannot draw or reuse it after
        // saving.
        orientedBitmap.recycle()
        outputStream.flush()
        outputStream.close()
    }

    /**
     * Saves an input stream to a file.
     *
     * @param input The input stream to save.
     * @param file The file to save the input stream to.
     */
    private fun saveToFile(input: InputStream?, file: File) {
        // A null stream writes nothing and leaves the file untouched.
        if (null == input) {
            return
        }
        val output: OutputStream = BufferedOutputStream(FileOutputStream(file))
        val data = ByteArray(16 * 1024) // 16KB
        var count: Int
        output.use {
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
        }
    }

    /**
     * Converts a Drawable to a Bitmap.
     *
     * @param drawable The drawable to convert.
     * @return The resulting Bitmap.
     */
    fun bitmapFromDrawable(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            // This is the drawable's own bitmap, so recycling it also affects the drawable.
            return drawable.bitmap
        }

        // Drawables without an intrinsic size report -1 here, and bitmap creation then throws.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Saves without an orientation change.
     */
    fun saveBitmapToFile(bitmap: Bitmap, file: File?) {
        return saveBitmapToFile(bitmap, file, -1)
    }
}
