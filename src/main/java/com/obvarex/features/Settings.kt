/*
 * Settings actions are reduced in two steps. A request action writes a preference through the
 * KeyValueStore resolved from DI, then maps to a matching "updated" action. That action sets the
 * field on the holder's state in place. So the watermark flag and the slideshow index change in
 * state only after the write has run.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableFromFunction
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.Prefs
import org.kodein.di.DI
import org.kodein.di.instance

val settingsReducer: (StateHolder<SettingsState>, SettingsAction, DI) -> Observable<SettingsAction> =
    { holder: StateHolder<SettingsState>, action: SettingsAction, di: DI, ->
        when (action) {
            is SettingsAction.UpdateWatermarkOnOffSwitch -> {
                // The delegate resolves the store on first access, which happens inside the
                // observable's function.
                val keyValueStore by di.instance<KeyValueStore>()
                observableFromFunction {
                    keyValueStore.putBoolean(Prefs.WatermarkOn.key, action.isOn)
                }.map {
                    SettingsAction.WatermarkUpdated(isOn = action.isOn)
                }
            }
            is SettingsAction.WatermarkUpdated -> {
                holder.state.isWatermarkOn = action.isOn
                E.none()
            }
            is SettingsAction.UpdateSlideShowIndex -> {
                observableFromFunction {
                    setTimeIntervalSetting(di, action.index)
                }.map {
                    SettingsAction.SlideShowIndexUpdated(action.index)
                }
            }
            is SettingsAction.SlideShowIndexUpdated -> {
                holder.state.slideShowIndex = action.index
                E.none()
            }
        }
    }

internal val obvarexLoggedInItems = listOf(
    SettingsItem.PROFILE,
    SettingsItem.WATERMARK,
    SettingsItem.SETTING_SLIDESHOW,
    SettingsItem.TELL_FRIEND,
    SettingsItem.TNC,
    SettingsItem.PRIVACY,
)

internal val obvarexLoggedOutItems = listOf(
    SettingsItem.SETTING_SLIDESHOW,
    SettingsItem.TELL_FRIEND,
    SettingsItem.TNC,
    SettingsItem.PRIVACY,
)

/**
 * This array pairs by index with slideShowIntervalValues, so a stored index of 2 means "6 Seconds"
 * and 6. Both arrays must keep the same length.
 */
internal val intervalTexts = arrayOf("2 Seconds", "4 Seconds", "6 Seconds", "8 Seconds")

val slideShowIntervalValues = arrayOf(2, 4, 6, 8)

internal fun setTimeIntervalSetting(
    di: DI,
    index: Int
) {
    // Indices outside 0..3, such as -1 or 4, are not written to the store.
    if (index in slideShowIntervalValues.indices) {
        val keyValueStore by di.instance<KeyValueStore>()
        keyValueStore.putInt(Prefs.SlideShowIntervalIndex.key, index)
    }
}
