package com.obvarex.features

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize

object WatermarkUtil {
    /**
     * Draws the watermark's image (when given), title and subtitle in its corner of the photo,
     * scaled to the photo's width: a quarter of it for NORMAL, two fifths for BIG.
     */
    fun bitmapWithWatermark(photo: Bitmap, watermark: WatermarkEntity, image: Bitmap?): Bitmap {
        val bitmap = if (photo.isMutable) photo else photo.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val boxWidth = bitmap.width * (if (watermark.size == WatermarkSize.BIG) 0.4f else 0.25f)
        val margin = bitmap.width * 0.03f
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = boxWidth / 6
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        val subTitlePaint = Paint(titlePaint).apply { textSize = boxWidth / 9 }
        val lines = listOfNotNull(
            watermark.title?.takeIf { it.isNotBlank() }?.let { it to titlePaint },
            watermark.subTitle?.takeIf { it.isNotBlank() }?.let { it to subTitlePaint }
        )
        // A line wider than the room between the margins is shrunk to fit it.
        lines.forEach { (text, paint) -> paint.textSize = minOf(paint.textSize, paint.textSize * (bitmap.width - 2 * margin) / paint.measureText(text)) }
        val imageHeight = image?.let { boxWidth * it.height / it.width } ?: 0f
        val boxHeight = imageHeight + lines.sumOf { (_, paint) -> paint.fontSpacing.toDouble() }.toFloat()
        val left = when (watermark.position) {
            WatermarkPosition.TOP_LEFT, WatermarkPosition.BOTTOM_LEFT -> margin
            WatermarkPosition.TOP_RIGHT, WatermarkPosition.BOTTOM_RIGHT -> bitmap.width - margin - boxWidth
        }
        var top = when (watermark.position) {
            WatermarkPosition.TOP_LEFT, WatermarkPosition.TOP_RIGHT -> margin
            WatermarkPosition.BOTTOM_LEFT, WatermarkPosition.BOTTOM_RIGHT -> bitmap.height - margin - boxHeight
        }
        image?.let {
            canvas.drawBitmap(it, null, Rect(left.toInt(), top.toInt(), (left + boxWidth).toInt(), (top + imageHeight).toInt()), null)
            top += imageHeight
        }
        lines.forEach { (text, paint) ->
            top += paint.fontSpacing
            // Placed by its measured width: right-hand positions end the line at the margin.
            val x = when (watermark.position) {
                WatermarkPosition.TOP_LEFT, WatermarkPosition.BOTTOM_LEFT -> margin
                WatermarkPosition.TOP_RIGHT, WatermarkPosition.BOTTOM_RIGHT -> bitmap.width - margin - paint.measureText(text)
            }
            canvas.drawText(text, x, top - paint.descent(), paint)
        }
        return bitmap
    }
}
