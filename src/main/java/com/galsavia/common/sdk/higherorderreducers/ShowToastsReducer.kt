package com.galsavia.common.sdk.higherorderreducers

import android.widget.Toast
import com.galsavia.common.ObvarexApp
import com.obvarex.core.HigherOrderReducer
import com.obvarex.core.Reducer
import com.obvarex.core.StateHolder
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import com.obvarex.features.global.GlobalAction
import org.kodein.di.DI

// Show the showError and showInfo and clear them
private object ShowToastsReducer {

    /**
     * With no current activity, no toast is shown and no clear action is returned.
     */
    operator fun invoke(
        holder: StateHolder<AppState>,
        action: AppAction
    ): (() -> AppAction?) = {
        ObvarexApp.currentActivity?.let { activity ->
            when {
                // Do nothing
                (holder.state.showError == null) && (holder.state.showInfo == null) -> null
                else -> {
                    // An error gets a long toast and info a short one. Both may show, followed by
                    // a single ClearShowInfo.
                    if (holder.state.showError != null) Toast.makeText(activity, holder.state.showError, Toast.LENGTH_LONG).show()
                    if (holder.state.showInfo != null) Toast.makeText(activity, holder.state.showInfo, Toast.LENGTH_SHORT).show()
                    // Clear the toasts
                    AppAction.Global(GlobalAction.ClearShowInfo)
                }

            }

        }

    }

}

/**
 * Wraps the reducer so that the state's error and info messages are shown as toasts after it.
 */
fun showToasts(reducer: Reducer<AppState, DI, AppAction>): Reducer<AppState, DI, AppAction> =
    HigherOrderReducer.fireOnMainThreadIfNotNull(reducer) { holder, action -> ShowToastsReducer(holder, action) }
