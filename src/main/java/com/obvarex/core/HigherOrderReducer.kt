/*
 * Wraps a reducer so that, alongside its own effects, it also runs an extra block built from the
 * state and the incoming action. Each wrapper first calls the inner reducer, then calls
 * block(state, action) to get a thunk, so that outer call sees the state after the reducer has
 * handled the action. The thunk itself runs only when the merged effect is subscribed. Variants
 * differ in whether the thunk's result is discarded or emitted as follow-up actions, and whether
 * it runs on the main scheduler; the two merged streams may interleave.
 */
package com.obvarex.core

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMapIterable
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.notNull
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.mainScheduler

class HigherOrderReducer {
    companion object {
        /**
         * The effect emits only the reducer's actions; the thunk runs on the main scheduler for
         * its side effect alone.
         */
        fun <Value, Action, Environment> fireOnMainThreadAndForget(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> Unit
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                val blockEffect = E.fireOnMainThreadAndForget<Action>(block(state, action))
                merge(effect, blockEffect)
            }

        /**
         * Like the main-thread variant, but the thunk runs on the subscribing thread.
         */
        fun <Value, Action, Environment> fireAndForget(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> Unit
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                val blockEffect = E.fireAndForget<Action>(block(state, action))
                merge(effect, blockEffect)
            }

        /**
         * The action returned by the thunk is emitted as a follow-up action, produced on the main
         * scheduler.
         */
        fun <Value, Action, Environment> fireOnMainThread(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> Action
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                val blockEffect = observableFromFunction(block(state, action))
                    .subscribeOn(mainScheduler)
                merge(effect, blockEffect)
            }

        /**
         * Emits the thunk's action on whatever thread subscribes.
         */
        fun <Value, Action, Environment> fire(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> Action
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                val blockEffect = observableFromFunction(block(state, action))
                merge(effect, blockEffect)
            }

        /**
         * Same as fireOnMainThread, but a null from the thunk emits no action.
         */
        fun <Value, Action : Any, Environment> fireOnMainThreadIfNotNull(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> Action?
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                val blockEffect = observableFromFunction(block(state, action))
                    .subscribeOn(mainScheduler)
                    .notNull()
                merge(effect, blockEffect)
            }

        /**
         * Each action in the list returned by the thunk is emitted in list order, one at a time;
         * an empty list adds nothing.
         */
        fun <Value, Action, Environment> fireMultipleParallely(
            reducer: (state: StateHolder<Value>, action: Action, environment: Environment
            ) -> Observable<Action>,
            block: (state: StateHolder<Value>, action: Action) -> () -> List<Action>
        ): (state: StateHolder<Value>, action: Action, environment: Environment) -> Observable<Action> =
            { state, action, environment ->
                val effect = reducer(state, action, environment)
                // Emits each action of the returned list separately
                val blockEffect = observableFromFunction(block(state, action))
                    .flatMapIterable { it }
                merge(effect, blockEffect)
            }
    }
}
