/*
 * Holds a watermark's optional title, subtitle and base64 image, plus a required position and size
 * that kotlinx.serialization encodes through the named serializer classes.
 */
package com.obvarex.entity

import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize
import kotlinx.serialization.Serializable

@Serializable
data class WatermarkEntity(
    val title: String? = null,
    val subTitle: String? = null,
    @Serializable(with = WatermarkPositionSerializer::class)
    val position: WatermarkPosition,
    @Serializable(with = WatermarkSizeSerializer::class)
    val size: WatermarkSize,
    val base64Image: String? = null,
) {
    companion object {
        /**
         * The default has no text or image, so only bottom-right placement and normal size are
         * set.
         */
        fun getDefault() = WatermarkEntity(
            title = null,
            subTitle = null,
            position = WatermarkPosition.BOTTOM_RIGHT,
            size = WatermarkSize.NORMAL,
            base64Image = null
        )
    }
}
