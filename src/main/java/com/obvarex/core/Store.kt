/*
 * Holds a state in a replaying subject and runs each sent action through a reducer that edits a
 * state holder and returns an effect stream. The new state is published as soon as the reducer
 * returns. The effect is then subscribed on the io scheduler, and each action it emits is sent
 * back in, tagged with the uuid of the store that sent the first action. Effect subscriptions are
 * kept per sender uuid so they can be cancelled together. Scoped stores forward mapped actions to
 * their parent and mirror the parent's mapped state, and disposing one cancels the effects the
 * parent ran for it.
 */
package com.obvarex.core

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.scope.DisposableScope
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.subscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.subject.behavior.BehaviorSubject
import com.badoo.reaktive.subject.publish.PublishSubject
import com.obvarex.log.Log
import com.obvarex.log.Tag
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The reducer changes state through the holder and returns the effect, and the actions that effect
 * emits are fed back into the same store.
 */
typealias Reducer<State, Environment, Action> = (StateHolder<State>, Action, Environment) -> Observable<Action>

class Store<State, Action> private constructor(
    override val uuid: String,
    initialState: State,
    private val reducer: Reducer<State, Any, Action>,
    private val environment: Any,
    private val parentStore: DisposableByUUIDStore? = null
) : Observable<State>, DisposableScope by DisposableScope(), DisposableByUUIDStore {

    companion object {

        /**
         * Environment is stored as Any so the private constructor needs no Environment type
         * parameter. The cast inside the lambda holds because the store only ever passes back the
         * environment given here.
         */
        fun <State, Action, Environment> create(
            initialState: State,
            reducer: Reducer<State, Environment, Action>,
            environment: Environment
        ): Store<State, Action> = Store<State, Action>(
            uuid = uuid(),
            initialState = initialState,
            reducer = { stateHolder, action, env ->
                @Suppress("UNCHECKED_CAST")
                reducer(stateHolder, action, env as Environment)
            },
            environment = environment as Any
        )
    }

    private var parentDisposable: Disposable? = null
    private val subject = BehaviorSubject(initialState)
    private val actions = PublishSubject<StoreAction<Action>>()

    // Effect subscriptions, keyed by the uuid of the store that sent the action.
    private var effectDisposables = mutableMapOf<String, MutableList<Disposable>>()
    internal val state get() = subject.value

    init {
        Log.i(Tag.ALLOCATIONS, "Store created: $this.")
        // Added to the scope, so disposing the store also stops action handling, along with the
        // cleanup object below.
        actions.subscribe(onNext = ::onAction).scope()
        // The AtomicBoolean makes the cleanup run once, even if dispose is called again or from
        // two threads.
        object : AtomicBoolean(), Disposable {
            override val isDisposed: Boolean
                get() = get()

            override fun dispose() {
                // Runs the cleanup only on the first dispose call
                if (compareAndSet(false, true)) {
                    // Effects still running for this store, or for stores scoped from it, stop.
                    synchronized(effectDisposables) {
                        effectDisposables.values.forEach { list -> list.forEach { it.dispose() } }
                        effectDisposables.clear()
                    }
                    // Cancels the effects the parent started for actions this store forwarded, and
                    // then the parent state subscription is ended.
                    parentStore?.dispose(uuid)
                    parentDisposable?.dispose()
                    parentDisposable = null
                    Log.i(Tag.ALLOCATIONS, "Store disposed: ${this@Store}.")
                }
            }
        }.scope()
    }

    override fun subscribe(observer: ObservableObserver<State>) {
        subject.subscribe(observer)
    }

    fun send(action: Action) = actions.onNext(StoreAction(uuid, action))
    // Keeps the original sender's uuid, so effect output and forwarded scoped actions stay filed
    // under the store they came from.
    private fun send(uuid: String, action: Action) = actions.onNext(StoreAction(uuid, action))

    private fun onAction(storeAction: StoreAction<Action>) {
        val stateHolder = StateHolder(state)
        val effect = reducer(stateHolder, storeAction.action, environment)
        // Published even when unchanged, and ViewStore filters out repeated equal states later.
        subject.onNext(stateHolder.state)
        val disposable = effect
            .subscribeOn(ioScheduler)
            .doOnAfterDispose {
                Log.d(Tag.ALLOCATIONS, "Action disposed: $storeAction")
            }
            .subscribe {
                send(storeAction.uuid, it)
            }
        // Scoped stores are disposed on other threads than the one effects send on.
        synchronized(effectDisposables) {
            // Example: the first action from uuid X stores [d1]. A later action from X drops d1 if
            // it has completed, then appends d2.
            if (effectDisposables[storeAction.uuid] != null) {
                // Finished effects are disposed already and are dropped.
                effectDisposables[storeAction.uuid]?.removeAll { it.isDisposed }
                effectDisposables[storeAction.uuid]?.add(disposable)
            } else {
                effectDisposables[storeAction.uuid] = mutableListOf(disposable)
            }
        }
    }

    fun <LocalState, LocalAction> scope(
        toLocalState: (State) -> LocalState,
        toGlobalAction: (LocalAction) -> Action
    ): Store<LocalState, LocalAction> {
        val uuid = uuid()
        // Its reducer never works out local state itself. It forwards the mapped action to this
        // store under the scoped uuid, then copies this store's current state, mapped, into the
        // holder.
        val scopedStore = Store(
            uuid = uuid,
            initialState = toLocalState(state),
            reducer = { stateHolder: StateHolder<LocalState>, action: LocalAction, _: Any ->
                val globalAction = toGlobalAction(action)
                send(uuid, globalAction)
                stateHolder.state = toLocalState(state)
                E.none()
            },
            environment = environment,
            parentStore = this
        )
        // Each parent state is mapped and pushed into the scoped store. The subscription is kept
        // so the scoped store's dispose can end it.
        scopedStore.parentDisposable = this
            .map(toLocalState)
            .doOnAfterDispose {
                Log.d(Tag.ALLOCATIONS, "Scope disposed.")
            }
            .subscribe(onNext = {
                scopedStore.subject.onNext(it)
            })
        return scopedStore
    }

    // Called by a scoped store when it is disposed. It cancels every effect started for actions
    // tagged with that uuid and forgets the key.
    override fun dispose(uuid: String) {
        Log.i(
            Tag.ALLOCATIONS, "Disposing uuid: ${uuid.substring(0..7)}. " +
                    "Disposable count: ${effectDisposables[uuid]?.size} " +
                    "in store $this"
        )
        synchronized(effectDisposables) {
            effectDisposables[uuid]?.forEach { it.dispose() }
            effectDisposables.remove(uuid)
        }
    }

    override fun toString(): String {
        // Shows only the first eight characters of each uuid.
        return "[store-${uuid.substring(0..7)} (parent-${parentStore?.uuid?.substring(0..7)}) ($state)]"
    }
}
