/*
 * Produces the global actions needed at startup: one that restores or clears the login, and ones
 * that load the whitelabel and profile documents. updateAuthOnLaunch reads the stored session,
 * looks up its user document, and emits a single AuthUpdated action. fetchInitialDocs reads both
 * documents from the database on the io scheduler. It emits both update actions when both decode.
 * Otherwise it runs a one-shot pull for both ids and reads the database again. Any read or decode
 * exception is logged and treated as a missing document.
 */
package com.obvarex.features.global

import com.badoo.reaktive.maybe.asObservable
import com.badoo.reaktive.maybe.map
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.mapNotNull
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.badoo.reaktive.single.zipWith
import com.obvarex.core.E
import com.obvarex.entity.AuthState
import com.obvarex.entity.EncryptedKeyValueStore
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.WhitelabelEntity
import com.obvarex.entity.UserEntity
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.getOrNull
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.provider

fun updateAuthOnLaunch(di: DI): Observable<GlobalAction> {
    val keyValueStore: EncryptedKeyValueStore by di.instance()
    val db: Database by di.instance()
    return observableFromFunction {
        // Reading the session inside observableFromFunction defers it until subscription, so the
        // store is read when the stream runs, not when the function is called.
        keyValueStore.authSession
    }.flatMap { session ->
        observableFromFunction {
            // A stored session whose user document is here restores the login.
            val user = session?.let { db.getOrNull<UserEntity>(it.userDocId) }
            // A session whose user document is missing gives LoggedOut(false), the same result as
            // having no session at all.
            val auth = if (session != null && user != null) AuthState.LoggedIn(session, user) else AuthState.LoggedOut(false)
            GlobalAction.AuthUpdated(auth, true)
        }
    }
}

fun GlobalState.fetchInitialDocs(di: DI): Observable<GlobalAction> {
    val db: Database by di.instance()
    // Sync is resolved through a provider and invoked only on the pull path, so the path where
    // both documents are already present never obtains one.
    val sync: () -> Sync by di.provider()

    val whitelabelId = constants.whitelabelId
    val profileId = constants.profileId

    // Runs only after a pull has finished without error. Unlike the zipped first pass, each
    // document here emits on its own. A document still missing after the pull just drops its
    // action, and if both are missing the observable completes without emitting.
    val readFromDBAndUpdate: () -> Observable<GlobalAction> = {
        val database = db
        val whitelabelObservable = singleFromFunction {
            var result: WhitelabelEntity? = null
            try {
                Log.i(Tag.DB, "getDocument docId: $whitelabelId thread ${Thread.currentThread().name}")
                val document = database.getDocument(whitelabelId)
                Log.i(Tag.DB, "getDocument docId: $whitelabelId doc: $document")
                if (document != null) {
                    val jsonElement = document.toJsonElement()
                    if (jsonElement != null) {
                        // The target type is nullable, so a JSON null decodes to null rather than
                        // throwing; a shape mismatch throws and is caught below.
                        result = jsonSerializer.decodeFromJsonElement<WhitelabelEntity?>(jsonElement)
                    }
                }
            } catch (e: Exception) {
                RLog.e(Tag.DB, "Failed to serialize docId: $whitelabelId error: ${e.message}")
            }
            // Null covers three cases: no document, no JSON form, or a failed decode. mapNotNull
            // then turns it into an empty result instead of an action.
            result
        }.subscribeOn(ioScheduler)
            .mapNotNull { it }
            .map { GlobalAction.WhitelabelUpdated(it) }
            .asObservable()

        val profileObservable = singleFromFunction {
            var result: ProfileEntity? = null
            try {
                Log.i(Tag.DB, "getDocument docId: $profileId thread ${Thread.currentThread().name}")
                val document = database.getDocument(profileId)
                Log.i(Tag.DB, "getDocument docId: $profileId doc: $document")
                if (document != null) {
                    val jsonElement = document.toJsonElement()
                    if (jsonElement != null) {
                        result = jsonSerializer.decodeFromJsonElement<ProfileEntity?>(jsonElement)
                    }
                }
            } catch (e: Exception) {
                RLog.e(Tag.DB, "Failed to serialize docId: $profileId error: ${e.message}")
            }
            result
        }.subscribeOn(ioScheduler)
            .mapNotNull { it }
            .map { GlobalAction.ProfileUpdated(it) }
            .asObservable()

        merge(whitelabelObservable, profileObservable)
    }

    val database = db
    // First-pass reads mirror those in readFromDBAndUpdate but keep the nullable result, so the
    // zip below can see which document is missing.
    val whitelabelSingle = singleFromFunction {
        var result: WhitelabelEntity? = null
        try {
            Log.i(Tag.DB, "getDocument docId: $whitelabelId thread ${Thread.currentThread().name}")
            val document = database.getDocument(whitelabelId)
            Log.i(Tag.DB, "getDocument docId: $whitelabelId doc: $document")
            if (document != null) {
                val jsonElement = document.toJsonElement()
                if (jsonElement != null) {
                    result = jsonSerializer.decodeFromJsonElement<WhitelabelEntity?>(jsonElement)
                }
            }
        } catch (e: Exception) {
            RLog.e(Tag.DB, "Failed to serialize docId: $whitelabelId error: ${e.message}")
        }
        result
    }.subscribeOn(ioScheduler)

    val profileSingle = singleFromFunction {
        var result: ProfileEntity? = null
        try {
            Log.i(Tag.DB, "getDocument docId: $profileId thread ${Thread.currentThread().name}")
            val document = database.getDocument(profileId)
            Log.i(Tag.DB, "getDocument docId: $profileId doc: $document")
            if (document != null) {
                val jsonElement = document.toJsonElement()
                if (jsonElement != null) {
                    result = jsonSerializer.decodeFromJsonElement<ProfileEntity?>(jsonElement)
                }
            }
        } catch (e: Exception) {
            RLog.e(Tag.DB, "Failed to serialize docId: $profileId error: ${e.message}")
        }
        result
    }.subscribeOn(ioScheduler)

    // zipWith waits for both reads before deciding. For example, if the whitelabel decodes but the
    // profile is null, the else branch pulls both ids. The whitelabel from this first read is not
    // emitted; it is read again after the pull.
    return whitelabelSingle.zipWith(profileSingle) { whitelabel, profile ->
        whitelabel to profile
    }.asObservable().flatMap { (whitelabel, profile) ->
        if (whitelabel != null && profile != null) {
            // Both actions are emitted in a fixed order, whitelabel first and then profile.
            observableOf(
                GlobalAction.WhitelabelUpdated(whitelabel), GlobalAction.ProfileUpdated(profile)
            )
        } else {
            // Missing locally: pull both documents once, then read them again from the DB
            sync().oneShotPull(SyncType.OneshotPull(null, null, listOf(whitelabelId, profileId))).asObservable()
                .flatMap {
                    // The database is read again only when the pull reports no error; on an error
                    // neither document is read again.
                    if (it.error == null) readFromDBAndUpdate() else E.none()
                }
        }
    }
}
