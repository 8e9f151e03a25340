/*
 * Adapts a Store for the UI. The store's states are deduplicated, moved to the main scheduler and
 * republished through a non-replaying subject, so observers see only states delivered after they
 * subscribe. Actions go straight to the store, and disposing this view store also disposes the
 * store.
 */
package com.obvarex.core

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.scope.DisposableScope
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.observeOn
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.subject.publish.PublishSubject
import com.obvarex.log.Log
import com.obvarex.log.Tag
import java.util.concurrent.atomic.AtomicBoolean

class ViewStore<State, Action>(
    private val store: Store<State, Action>
) : Observable<State>,
    DisposableScope by DisposableScope() {

    private val subject = PublishSubject<State>()

    /**
     * Bound to the store's public send, so actions are tagged with that store's own uuid.
     */
    val send: (Action) -> Unit = store::send
    private var disposable: Disposable? = null

    init {
        // Subscribed within the scope and also kept, so the cleanup below can end it directly.
        disposable = store
            .distinctUntilChanged()
            .observeOn(mainScheduler)
            .subscribeScoped(
                onNext = { subject.onNext(it) }
            )

        object : AtomicBoolean(), Disposable {
            override val isDisposed: Boolean
                get() = get()

            override fun dispose() {
                // Runs the cleanup only on the first dispose call
                if (compareAndSet(false, true)) {
                    Log.i(Tag.ALLOCATIONS, "ViewStore disposed.")
                    disposable?.dispose()
                    disposable = null
                    // The wrapped store is owned by this view store and is disposed with it.
                    store.dispose()
                }
            }
        }.scope()
    }

    override fun subscribe(observer: ObservableObserver<State>) {
        subject.subscribe(observer)
    }
}
