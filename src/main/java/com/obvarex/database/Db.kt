/*
 * Turns a stored database document into a live stream of decoded entities. Each subscriber first
 * gets the current document, then a fresh read and decode each time a change listener for that
 * document fires. Missing documents and decode failures become null and are dropped, and repeated
 * equal values are suppressed. The listener token is shared between the creation block and both
 * dispose paths so the same listener is removed when the subscription ends.
 */
package com.obvarex.database

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.mapNotNull
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.observableDefer
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.obvarex.entity.Entity
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.decodeFromJsonElement

inline fun <reified T : Entity> AppDatabase.toLiveDocUpdate(docId: String): Observable<T> = observableDefer {
    // Assigned inside the observable block so that both dispose paths below can remove the same
    // listener; one for each subscription.
    var token: String = ""
    // The emitter is typed as nullable so that failed or missing reads can pass through and be
    // filtered out by mapNotNull below.
    observable { emitter: ObservableEmitter<T?> ->
        // Add change listener
        token = addDocumentChangeListener(docId) {
            Log.i(Tag.DBChangeListeners, "Change received for doc: $it")

            val doc = try {
                Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
                val doc = getDocument(docId)
                Log.i(Tag.DB, "getDocument docId: $docId doc: $doc")
                doc?.toJsonElement()?.let {
                    jsonSerializer.decodeFromJsonElement<T?>(it)

                }
            } catch (e: Exception) {
                RLog.e(Tag.DB, msg = "Failed to serialize docId: $docId error: ${e.message}")
                null
            }
            // Emits null when the document is absent or fails to decode; subscribers never see it
            // because of mapNotNull.
            emitter.onNext(doc)
        }


        // Send initial doc
        (try {
            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
            val doc = getDocument(docId)
            Log.i(Tag.DB, "getDocument docId: $docId doc: $doc")
            doc?.toJsonElement()?.let {
                jsonSerializer.decodeFromJsonElement<T?>(it)
            }
        } catch (e: Exception) {
            RLog.e(Tag.DB, msg = "Failed to serialize docId: $docId error: ${e.message}")
            null
        }).also(emitter::onNext)

        // Extending AtomicBoolean makes dispose idempotent: compareAndSet lets only the first call
        // remove the listener.
        emitter.setDisposable(object : AtomicBoolean(), Disposable {
            override fun dispose() {
                if (compareAndSet(false, true)) {
                    Log.i(Tag.DBChangeListeners, "Cancelling doc change listener: $docId")
                    this@toLiveDocUpdate.removeChangeListener(token)
                }
            }

            override val isDisposed: Boolean
                get() = get()

        })
    }
        .mapNotNull { doc -> doc }
        .subscribeOn(ioScheduler)
        .distinctUntilChanged()
        .doOnAfterSubscribe {
            Log.i(Tag.DBChangeListeners, "Doc Change listener subscribed: $docId")
        }
        .doOnAfterDispose {
            Log.i(Tag.DBChangeListeners, "Removing doc change listener: $docId token: $token")
            this@toLiveDocUpdate.removeChangeListener(token)
            Log.i(Tag.DBChangeListeners, "Doc change listener disposed: $docId")
        }
}
