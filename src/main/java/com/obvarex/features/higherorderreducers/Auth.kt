package com.obvarex.features.higherorderreducers

import com.obvarex.core.StateHolder
import com.obvarex.entity.AuthState
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import com.obvarex.features.global.GlobalAction

/**
 * The check runs when the reducer is called, and the flag is cleared so logout is dispatched once;
 * the returned closure only yields the decision.
 */
internal val authSideEffects: (StateHolder<AppState>, AppAction) -> () -> AppAction? = { holder, _ ->
    var nextAction: AppAction? = null

    if (holder.state.unauthorized && holder.state.auth is AuthState.LoggedIn) {
        holder.state.showError = "Session expired. Please login again."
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
