/*
 * Four action types: two carry an on/off flag and two carry a slide show index.
 */
package com.obvarex.features

sealed class SettingsAction {
    data class UpdateWatermarkOnOffSwitch(val isOn: Boolean): SettingsAction()
    data class WatermarkUpdated(val isOn: Boolean): SettingsAction()
    data class UpdateSlideShowIndex(val index: Int): SettingsAction()
    data class SlideShowIndexUpdated(val index: Int) : SettingsAction()
}
