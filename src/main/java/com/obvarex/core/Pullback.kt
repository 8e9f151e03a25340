/*
 * Lifts a reducer that works on a local state slice and local actions so it works on a global
 * state and global actions.
 */
package com.obvarex.core

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import kotlin.reflect.KMutableProperty1

fun <LocalState : Any, GlobalState, LocalAction, GlobalAction, LocalEnvironment, GlobalEnvironment> pullback(
    reducer: (state: StateHolder<LocalState>, action: LocalAction, environment: LocalEnvironment) -> Observable<LocalAction>,
    state: KMutableProperty1<GlobalState, LocalState>,
    actionMapper: ActionMapper<GlobalAction, LocalAction>,
    environment: (GlobalEnvironment) -> LocalEnvironment
): (globalState: StateHolder<GlobalState>, globalAction: GlobalAction, globalEnvironment: GlobalEnvironment) -> Observable<GlobalAction> {
    return { globalState, globalAction, globalEnvironment ->
        val localAction = actionMapper.unwrap(globalAction)
        // A null unwrap means the action is not for this reducer, so the state is left unchanged
        // and no effects run.
        if (localAction != null) {
            val localValue = StateHolder(state.get(globalState.state))
            reducer(localValue, localAction, environment(globalEnvironment))
                .also {
                    // Copies the reducer's changes back into the global state right after it
                    // returns, before any effect is subscribed.
                    state.set(globalState.state, localValue.state)
                }
                .map { actionMapper.wrap(it) }
        } else {
            E.none()
        }
    }
}
