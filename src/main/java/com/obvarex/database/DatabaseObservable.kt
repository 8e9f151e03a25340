/*
 * Turns database change callbacks into one shared Observable, built lazily once per instance. The
 * source registers a database change listener on subscription and removes it on disposal. Debounce
 * collapses each burst of changes into its last one, and share lets all subscribers reuse a single
 * listener.
 */
package com.obvarex.database

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.share
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.obvarex.log.Log
import com.obvarex.log.Tag

class DatabaseObservable(
    val db: AppDatabase
) {
    val observable: Observable<Any> by lazy {
        observable<Any> { emitter ->
            val token = db.addChangeListener {
                Log.i(Tag.DB, "DB Changed.")
                emitter.onNext(it)
            }
            // When share() drops it, the listener goes, and the next subscriber adds one again.
            emitter.setDisposable(Disposable { db.removeChangeListener(token) })
        }
            .subscribeOn(ioScheduler)
            .debounce(timeoutMillis = 200, ioScheduler)
            .share()
            .doOnAfterSubscribe {
                // These hooks sit after share, so they log for each downstream subscriber rather
                // than once for the shared source.
                Log.i(Tag.DB, "DB observable subscribed.")
            }
            .doOnAfterDispose {
                Log.i(Tag.DB, "DB observable disposed.")
            }
    }
}
