/*
 * Reduces each MyPhotosAction for one event into changes made directly on stateHolder.state and an
 * Observable of follow-up actions. A load either reads the event's cached EventFaces document from
 * the database on the io scheduler or, when isFaceSearchRequired says the cache is stale, just
 * flags that a search is needed. Searches go to Client by the stored face id or by a resized
 * selfie. Their SearchFaceCompleted result is saved to the database, with the face id and search
 * time written to the key-value store, and fed back as MyPhotosUpdated. ClearFaceData wipes all
 * three stores for the event.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.AsyncState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.EventFaces
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.Prefs
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toDocumentPropertiesMap
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.SearchFacesResult
import com.obvarex.entity.db.Database
import com.obvarex.entity.utils.DateUtil
import com.obvarex.features.MyPhotosAction.ClearFaceData
import com.obvarex.features.MyPhotosAction.Finish
import com.obvarex.features.MyPhotosAction.MyPhotosUpdated
import com.obvarex.features.MyPhotosAction.SearchFaceByFaceId
import com.obvarex.features.MyPhotosAction.SearchFaceBySelfie
import com.obvarex.features.MyPhotosAction.SearchFaceCompleted
import com.obvarex.features.MyPhotosAction.ShowPhotoGrid
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Each branch sets state synchronously and returns the follow-up actions, so UI state such as
 * Loading is visible before any async work is subscribed.
 */
val myPhotosReducer: (StateHolder<MyPhotosState>, MyPhotosAction, DI) -> Observable<MyPhotosAction> =
    Reducer@{ stateHolder, action, di ->
    when (action) {
        is MyPhotosAction.LoadFaceData -> {
            // A reset defers all work to the ClearFaceData branch instead of loading anything
            // here.
            if (action.reset) observableOf(ClearFaceData)
            else {
                val event = stateHolder.state.event ?: return@Reducer E.none()
                val keyValueStore: KeyValueStore by di.instance()
                // The stored face id is read before the staleness check so SearchFaceByFaceId can
                // use it later, whichever way this branch goes.
                stateHolder.state.existingFaceId =
                    keyValueStore.getString(Prefs.FaceIdPrefix.key + event.id)
                // The flag is stored in state as a side effect; when it is true the database is
                // not read and E.none() is returned.
                if (isFaceSearchRequired(event, keyValueStore).also {
                        stateHolder.state.isSearchRequired = it
                    })
                    E.none()
                else {
                    val db: Database by di.instance()
                    // Loading is set before the read is subscribed, so the SearchFaceBySelfie
                    // guard sees it during the read.
                    stateHolder.state.myPhotos = AsyncState.Loading()
                    val database = db
                    val docId = EventFaces.Companion.getDocId(event.id)
                    // Any exception from the read or decode is logged and turned into null, so a
                    // failed or missing document ends up as MyPhotosUpdated with an empty list
                    // rather than an error.
                    singleFromFunction {
                        try {
                            Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}")
                            val doc = database.getDocument(
                                docId
                            ).also { doc ->
                                Log.i(Tag.DB, "getDocument docId: $docId doc: $doc")
                            }
                            // A null document or a document whose JSON conversion yields null also
                            // becomes null here.
                            doc?.toJsonElement()?.let { json ->
                                jsonSerializer.decodeFromJsonElement<EventFaces?>(json)
                            }
                        } catch (e: Exception) {
                            RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
                            null
                        }
                    }
                        .subscribeOn(ioScheduler)
                        .asObservable()
                        .map { faceData ->
                            MyPhotosUpdated(faceData?.photos ?: emptyList())
                        }
                }
            }
        }
        Finish -> {
            // Only the error flag is cleared; photos and the grid content are left as they are.
            stateHolder.state.searchError = false
            E.none()
        }
        is SearchFaceByFaceId -> {
            // Both a stored face id and an event are needed; without either nothing is requested
            // and state is untouched.
            val existingFaceId = stateHolder.state.existingFaceId ?: return@Reducer E.none()
            val event = stateHolder.state.event ?: return@Reducer E.none()
            val client: Client by di.instance()
            // The error is cleared and Loading set before the request, mirroring the selfie branch
            // but without its Loading guard.
            stateHolder.state.searchError = false
            stateHolder.state.myPhotos = AsyncState.Loading()
            client.searchFacesByFaceId(
                event.id,
                existingFaceId
            ).asObservable().map {
                SearchFaceCompleted(it)
            }
        }
        is SearchFaceBySelfie -> {
            // Skips a new selfie search while photos are still loading, so repeated taps do not
            // start parallel searches or DB reads.
            if (stateHolder.state.myPhotos is AsyncState.Loading) return@Reducer E.none()
            val event = stateHolder.state.event ?: return@Reducer E.none()
            val client: Client by di.instance()
            //To clear search error on UI
            stateHolder.state.searchError = false
            stateHolder.state.myPhotos = AsyncState.Loading()
            val selfieMaxResize = stateHolder.state.constants.selfieMaxResize
            // resizeSelfie runs only when the observable is subscribed; a null result is turned
            // into APIResponse.Error so that SearchFaceCompleted takes its failure branch.
            observableFromFunction { resizeSelfie(action, selfieMaxResize) }.flatMap {
                if (it == null) {
                    RLog.e(Tag.Temp, "Resized selfie null")
                    observableOf(SearchFaceCompleted(APIResponse.Error()))
                } else
                    client.searchFacesByFaceImage(event.id, it).asObservable().map {
                        SearchFaceCompleted(it)
                    }
            }
        }
        is SearchFaceCompleted -> {
            // Without an event the result is dropped and no state is changed.
            val event = stateHolder.state.event ?: return@Reducer E.none()
            val result = action.result
            when (result) {
                is APIResponse.Success -> {
                    val data = result.data
                    when (data) {
                        is SearchFacesResult.Success -> {
                            val keyValueStore: KeyValueStore by di.instance()
                            val db: Database by di.instance()
                            // Save Faces to db -->
                            val faceData = EventFaces.Companion.create(
                                event.id,
                                data.photos
                            )
                            stateHolder.state.searchError = false
                            val database = db
                            // The result is encoded to a JsonObject, flattened to a mutable
                            // property map and tagged with type "EventFaces" before the save.
                            val docToSave = (jsonSerializer.encodeToJsonElement(faceData) as JsonObject)
                                .toDocumentPropertiesMap()
                                .toMutableMap()
                            docToSave["type"] = "EventFaces"
                            Log.i(Tag.DB, "upsert doc: $docToSave")
                            singleFromFunction {
                                // The save runs on the io scheduler; the decoded document is
                                // passed on but the next map ignores it and uses the search's own
                                // photos.
                                database.save(docToSave)?.let { doc ->
                                    doc.toJsonElement()?.let { json ->
                                        jsonSerializer.decodeFromJsonElement<EventFaces>(json)
                                    }
                                }
                            }
                                .subscribeOn(ioScheduler)
                                .asObservable()
                                .doOnAfterNext {
                                    // Remember the face id and the time of this search for the event
                                    keyValueStore.putString(
                                        Prefs.FaceIdPrefix.key + event.id,
                                        data.faceId
                                    )
                                    // Because doOnAfterNext sits before the map, these writes
                                    // happen after MyPhotosUpdated has been delivered downstream;
                                    // this timestamp is what isFaceSearchRequired later compares
                                    // with the event's index time.
                                    keyValueStore.putString(
                                        Prefs.FaceLastSearchedPrefix.key + event.id,
                                        DateUtil.utcStringNow()
                                    )
                                }
                                .map { faceData ->
                                    MyPhotosUpdated(data.photos)
                                }
                        }
                        // A response with no face in the input image marks the photos Failed and
                        // raises the error flag.
                        SearchFacesResult.NoFaceInInputImage -> {
                            stateHolder.state.myPhotos = AsyncState.Failed()
                            stateHolder.state.searchError = true
                            E.none()
                        }
                    }
                }
                else -> {
                    // Every non-Success response, including the Error made for a null resized
                    // selfie, is handled the same way.
                    stateHolder.state.myPhotos = AsyncState.Failed()
                    stateHolder.state.searchError = true
                    E.none()
                }
            }
        }
        ClearFaceData -> {
            val event = stateHolder.state.event ?: return@Reducer E.none()
            val keyValueStore: KeyValueStore by di.instance()
            val database: Database by di.instance()
            // reset sets isSearchRequired to null, and the next line overrides it to true so the
            // UI asks for a new search.
            stateHolder.state.reset()
            stateHolder.state.isSearchRequired = true
            // The delete and key removals run only on subscription and on whatever thread
            // subscribes, since no scheduler is set; E.none() is returned after them.
            observableFromFunction {
                database.delete(EventFaces.Companion.getDocId(event.id))
                keyValueStore.removeKey(Prefs.FaceIdPrefix.key + event.id)
                keyValueStore.removeKey(Prefs.FaceLastSearchedPrefix.key + event.id)
            }.flatMap {
                E.none()
            }
        }
        is MyPhotosUpdated -> {
            // Final step of both the load and the search paths, replacing Loading with the photo
            // list.
            stateHolder.state.myPhotos = AsyncState.Loaded(action.photos)
            E.none()
        }
        ShowPhotoGrid -> {
            stateHolder.state.photoGridContent = PhotoGridContent.Faces
            E.none()
        }
    }
}

/**
 * Leaves event, searchError, photoGridContent and constants untouched.
 */
private fun MyPhotosState.reset() {
    isSearchRequired = null
    existingFaceId = null
    myPhotos = AsyncState.Empty()
}

// A search is required when the faces were indexed after the last stored search
fun isFaceSearchRequired(event: EventEntity, keyValueStore: KeyValueStore): Boolean {
    val facesLastIndexedAt = event.facesLastIndexedAt
    val facesExpired = event.isFacesExpired
    // An expired event or one never indexed never needs a search.
    if (facesExpired == true || facesLastIndexedAt == null) return false
    else {
        val lastSearchedDateStr = keyValueStore.getString(Prefs.FaceLastSearchedPrefix.key + event.id)
        // No stored search time means the event was never searched on this device, so a search is
        // needed.
        if (lastSearchedDateStr == null) return true
        else {
            val lastSearchedDate =
                lastSearchedDateStr.let { DateUtil.systemDateFromUTCString(it) }
            // A stored time that cannot be parsed is treated like a missing one.
            lastSearchedDate?:return true
            // True only when the index time is after the last search, e.g. indexed 10:00 and
            // searched 09:00 gives true, while searched 11:00 gives false.
            return (facesLastIndexedAt <= lastSearchedDate).not()
        }
    }
}
