package com.galsavia.common.sdk.higherorderreducers

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.obvarex.core.StateHolder
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import com.obvarex.features.global.GlobalAction

// Does the actual displaying or dismissing of Snackbars
// Also stores the reference to Java land Snackbar object

internal object ShowSnackbarsReducer {
    /**
     * Returns a deferred effect. A non-null result is an action that records the new or dropped
     * Snackbar reference in state.
     */
    operator fun invoke(
        holder: StateHolder<AppState>,
        action: AppAction
    ): (() -> AppAction?) = {
        val snackbarInfo = holder.state.snackbarInfo
        val jSnackbar = holder.state.snackbar as? Snackbar
        when {
            // should show snackbar
            snackbarInfo != null -> when {
                // new snackbar, also when the last one was dismissed by its Dismiss button
                jSnackbar == null || !jSnackbar.isShownOrQueued -> {
                    // With no current activity or no content child, nothing is shown and null is
                    // returned. state.snackbar stays null, so a later pass tries again.
                    ObvarexApp.currentActivity?.let { activity ->
                        val rootView = activity.findViewById<View>(android.R.id.content)?.let {
                            if (it is ViewGroup) {
                                it.getChildAt(0)
                            } else null
                        } ?: return@let null
                        // Use the fab if the layout has one
                        val fab: View? = activity.findViewById(R.id.fab)

                        // The Snackbar anchors to the fab if there is one, else to the content's
                        // first child. It is indefinite, so it stays until Dismiss is tapped or
                        // snackbarInfo is cleared.
                        val newBar = Snackbar.make(fab ?: rootView, snackbarInfo.title, Snackbar.LENGTH_INDEFINITE)
                        newBar.setAction("Dismiss") {
                            newBar.dismiss()
                        }.also { newBar.show() }
                        AppAction.Global(GlobalAction.SnackbarDisplaying(newBar))
                    }
                }
                // reuse snackbar, change title
                else -> {
                    // The stored reference is unchanged, so no action is needed.
                    jSnackbar.setText(snackbarInfo.title)
                    null
                }
            }
            // should hide snackbar
            else -> when (jSnackbar) {
                null -> null
                else -> {
                    // SnackbarDismissed follows so that state drops the stale reference.
                    jSnackbar.dismiss()
                    AppAction.Global(GlobalAction.SnackbarDismissed)
                }
            }
        }
    }

}
