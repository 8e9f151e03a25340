/*
 * Builds effect observables that emit no actions, optionally running a side-effecting block when
 * subscribed.
 */
package com.obvarex.core

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOfEmpty
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.mainScheduler

class E {
    companion object {
        fun <Action> none(): Observable<Action> = observableOfEmpty()

        /**
         * The block runs on the main scheduler only once subscribed; flatMap discards its Unit
         * result, so no action is emitted.
         */
        fun <Action> fireOnMainThreadAndForget(block: () -> Unit): Observable<Action> =
            observableFromFunction { block() }
                .subscribeOn(mainScheduler)
                .flatMap { none<Action>() }

        /**
         * Runs the block on whichever thread subscribes.
         */
        fun <Action> fireAndForget(block: () -> Unit): Observable<Action> =
            observableFromFunction { block() }
                .flatMap { none<Action>() }
    }
}
