/*
 * Turns one profile document into a live stream. liveProfile registers a database change listener
 * for each subscription, emits the current profile, re-reads it on every change, and removes the
 * listener when the subscription is disposed. readProfile does the fetch and JSON decoding and
 * returns null for missing or undecodable documents, so the stream skips them; equal consecutive
 * profiles are dropped.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.mapNotNull
import com.badoo.reaktive.observable.observable
import com.badoo.reaktive.observable.observableDefer
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.db.DocumentChange
import com.obvarex.entity.db.ProfileDataSource
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

class ProfileDataSourceImpl(private val db: AppDatabase, private val dbObservable: DatabaseObservable): ProfileDataSource {
    override fun liveProfile(profileId: String): Observable<ProfileEntity> = observableDefer {
        // Token of the registered change listener, needed to remove it on dispose; one for each
        // subscription
        var token = ""
        observable<ProfileEntity?> { emitter ->
            token = db.addDocumentChangeListener(profileId) { change: DocumentChange ->
                Log.i(Tag.DBChangeListeners, "Change received for doc: $change")
                // The change payload is only logged; the whole document is re-read so the emitted
                // value always reflects the stored state.
                emitter.onNext(readProfile(profileId))
            }
            // The listener is registered before this first read, so a change landing during the
            // read still triggers an emission; any resulting repeat is removed by
            // distinctUntilChanged.
            emitter.onNext(readProfile(profileId))
            // Runs on downstream dispose and unregisters the listener by the token captured above.
            emitter.setDisposable(Disposable {
                Log.i(Tag.DBChangeListeners, "Cancelling doc change listener: $profileId")
                db.removeChangeListener(token)
            })
        }
            .mapNotNull { it }
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe {
                Log.i(Tag.DBChangeListeners, "Subscribed to doc: $profileId")
            }
            .doOnAfterDispose {
                Log.i(Tag.DBChangeListeners, "Disposed doc: $profileId token: $token")
                db.removeChangeListener(token)
            }
    }

    // Reads the document and decodes it; null if it is missing or cannot be decoded
    private fun readProfile(docId: String): ProfileEntity? {
        var profile: ProfileEntity? = null
        try {
            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
            val document = db.getDocument(docId)
            Log.i(Tag.DB, "getDocument docId: $docId doc: $document")
            val element = document?.toJsonElement()
            if (element != null) {
                profile = jsonSerializer.decodeFromJsonElement<ProfileEntity?>(element)
            }
        } catch (e: Exception) {
            // The exception is swallowed and null is returned, so liveProfile emits nothing for a
            // failed read rather than erroring.
            RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
        }
        return profile
    }

}
