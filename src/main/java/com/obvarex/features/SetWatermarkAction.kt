/*
 * Lists every action of the watermark setup flow, from resuming with original images through
 * edits, preview refresh, saving and finishing; being sealed, a when over them can be exhaustive.
 */
package com.obvarex.features

import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.GetWatermarkResult
import com.obvarex.entity.utils.WatermarkPosition
import com.obvarex.entity.utils.WatermarkSize

sealed class SetWatermarkAction {
    data class Resume(val origImages: List<Any>) : SetWatermarkAction()
    data class GetWatermarkCompleted(val result: APIResponse<GetWatermarkResult>) :
        SetWatermarkAction() {
        /**
         * Prints only the name, so the API response never appears where the action is printed.
         */
        override fun toString(): String {
            return "GetWatermarkCompleted"
        }
    }

    data class PositionUpdated(val position: WatermarkPosition) : SetWatermarkAction()
    data class SizeUpdated(val size: WatermarkSize) : SetWatermarkAction()
    data class TitleUpdated(val title: String?) : SetWatermarkAction()
    data class SubTitleUpdated(val subTitle: String?) : SetWatermarkAction()
    data class WatermarkFileUpdated(val fromFile: Any?, val context: Any?) : SetWatermarkAction()
    data class WatermarkBase64ImageConverted(val base64Image: String?) : SetWatermarkAction() {
        /**
         * Reports just the encoded length, for example "len 8" for an 8-character string, or "len
         * null", instead of the whole Base64 payload.
         */
        override fun toString(): String {
            return "WatermarkBase64ImageConverted len ${base64Image?.length ?: "null"}"
        }
    }

    /**
     * Actions with no payload are singleton objects, so one shared instance stands for each.
     */
    object WatermarkUpdated : SetWatermarkAction()
    data class PreviewImagesUpdated(val images: List<Any>) : SetWatermarkAction()
    object SaveWatermark : SetWatermarkAction()
    data class SaveWatermarkCompleted(val result: APIResponse<Boolean>) : SetWatermarkAction()
    object Finish : SetWatermarkAction()
}
