/*
 * Seven settings entries, in declaration order.
 */
package com.obvarex.features

/**
 * Ordinals follow this order, so reordering changes them.
 */
enum class SettingsItem {
    PROFILE,
    WATERMARK,
    SETTING_SLIDESHOW,
    TELL_FRIEND,
    FAQ,
    TNC,
    PRIVACY
}
