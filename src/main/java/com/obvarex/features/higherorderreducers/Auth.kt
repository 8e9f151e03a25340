/*
 * Hook that runs after a reduction and, if the state is flagged unauthorized while auth is still
 * LoggedIn, sets a session-expired error, clears the flag and yields a Logout action. The check
 * and the state changes happen when the hook is called. The returned closure only hands back the
 * decided action, or null when nothing applies.
 */
package com.obvarex.features.higherorderreducers

import com.obvarex.core.HigherOrderReducer
import com.obvarex.core.Reducer
import com.obvarex.core.StateHolder
import com.obvarex.entity.AuthState
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import org.kodein.di.DI
import com.obvarex.features.global.GlobalAction

internal val authSideEffects: (StateHolder<AppState>, AppAction) -> () -> AppAction? = { holder, _ ->
    var nextAction: AppAction? = null

    if (holder.state.unauthorized && holder.state.auth is AuthState.LoggedIn) {
        holder.state.showError = "Session expired. Please login again."
        // Clearing the flag keeps the next reduced action from raising a second logout.
        holder.state.unauthorized = false
        nextAction = AppAction.Global(
            GlobalAction.Logout(true)
        )
    }

    val result: () -> AppAction? = {
        nextAction
    }
    result
}

/**
 * Wraps the reducer so that the actions this hook decides on are sent after it.
 */
fun authSideEffects(reducer: Reducer<AppState, DI, AppAction>): Reducer<AppState, DI, AppAction> =
    HigherOrderReducer.fireOnMainThreadIfNotNull(reducer, authSideEffects)
