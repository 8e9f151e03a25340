/*
 * Writes an all-black 800x600 PNG to the cache dir, passes it through fileToPhotoToUpload with a
 * bottom-right title watermark, and decodes the returned image bytes. Because the source is black,
 * any bright pixel must come from the watermark. The test asserts that such a pixel exists and
 * that none appear in the last 12 columns.
 */
package com.obvarex.features

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.obvarex.entity.FileToUpload
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The watermark an upload gets, on a black picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkTest {
    @Test
    fun aBottomRightTitleStaysInsideThePicture() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "black.png")
        // Every source pixel is black, so a red channel above 128 can only come from drawn text.
        file.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val watermark = WatermarkEntity("Galsavia Studio", null, WatermarkPosition.BOTTOM_RIGHT, WatermarkSize.NORMAL)
        val upload = fileToPhotoToUpload(FileToUpload(Uri.fromFile(file), "u1", "black.png", null, context), 2000, watermark)!!
        val photo = BitmapFactory.decodeByteArray(upload.imageData, 0, upload.imageData.size)
        // Checks every row of the given columns and returns true as soon as one pixel's red
        // channel exceeds 128.
        fun lit(xs: IntRange) = xs.any { x -> (0 until photo.height).any { y -> Color.red(photo.getPixel(x, y)) > 128 } }
        assertTrue("the title is drawn", lit(0 until photo.width))
        // With an 800-pixel-wide result this scans columns 788 to 799.
        assertTrue("nothing in the right margin", !lit(photo.width - 12 until photo.width))
    }
}
