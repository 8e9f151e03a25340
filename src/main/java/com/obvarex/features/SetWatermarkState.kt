/*
 * Mutable state for a watermark editing screen, holding status messages, auth, constants, original
 * and unsaved watermark and images, and a pending preview action.
 */
package com.obvarex.features

import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.WatermarkEntity

data class SetWatermarkState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var loading: String?,
    var auth: AuthState,
    var origWatermark: WatermarkEntity?,
    var origImages: List<Any>,
    var currentImages: List<Any>,
    var unsavedWatermark: WatermarkEntity?,
    var pendingPreview: SetWatermarkAction.WatermarkUpdated?,
    var constants: ConstantsState
) {
    /**
     * True only when an unsaved watermark exists and is not equal to the original; a null unsaved
     * value gives false.
     */
    val shouldEnableSave
        get() = unsavedWatermark != null && unsavedWatermark != origWatermark

    /**
     * Fixed text, so logging never prints the fields.
     */
    override fun toString() = "SetWatermarkState"
}
