/*
 * Composes several reducers into one whose effect is the merged effect streams of every reducer.
 */
package com.obvarex.core

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.merge

fun <State, Action, Environment> combine(
    vararg reducers: (state: StateHolder<State>, action: Action, environment: Environment) -> Observable<Action>
): (state: StateHolder<State>, action: Action, environment: Environment) -> Observable<Action> {
    // Each reducer is invoked in argument order against the same state holder.
    return { state, action, environment ->
        merge(*reducers
            .map { reducer -> reducer(state, action, environment) }
            .toTypedArray())
    }
}
