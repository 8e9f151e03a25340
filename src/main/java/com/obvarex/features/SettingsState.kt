package com.obvarex.features

import com.obvarex.entity.AuthState
import com.obvarex.entity.isLoggedIn
import com.obvarex.entity.userName

data class SettingsState(
    val isObvarexApp: Boolean,
    val authState: AuthState,
    val isUserAdmin: Boolean,
    var isWatermarkOn: Boolean,
    var slideShowIndex: Int,
) {

    val loggedInUserName = authState.userName()

    val slideShowIntervalTexts = intervalTexts

    /**
     * Follows slideShowIndex; an index outside 0..3 throws here.
     */
    val slideShowIndexString get() = intervalTexts[slideShowIndex]

    val items: List<SettingsItem>
        get() = when {
            // Non-Obvarex apps show the watermark only to logged-in admins. Logged-out users of
            // those apps see the profile row, to log in, and the slideshow item.
            authState.isLoggedIn -> when {
                isObvarexApp -> obvarexLoggedInItems
                isUserAdmin -> listOf(
                    SettingsItem.PROFILE,
                    SettingsItem.WATERMARK,
                    SettingsItem.SETTING_SLIDESHOW,
                )
                else -> listOf(SettingsItem.PROFILE, SettingsItem.SETTING_SLIDESHOW)
            }
            isObvarexApp -> obvarexLoggedOutItems
            else -> listOf(SettingsItem.PROFILE, SettingsItem.SETTING_SLIDESHOW)
        }

    /**
     * Fixed text, so authState and the other fields never appear in string output.
     */
    override fun toString(): String = "SettingsState"

}
