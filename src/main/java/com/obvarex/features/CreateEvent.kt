/*
 * Turns each create-event action into changes on the holder's state, plus an Observable of
 * follow-up actions that come back through this same reducer. Resume starts loading purchases, and
 * also free packs when isObvarexApp is set; the results return as PurchasesLoaded and
 * FreePacksLoaded. CreateEvent calls the API, and its CreateEventCompleted result starts a
 * one-shot pull of the new document. The document is then read from the database on ioScheduler
 * and decoded into an EventEntity, which ends in EventCreated or EventCreationFailed. createdEvent
 * moves from Empty to Loading to Loaded or Failed, and Finish sets it back to Empty.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.AsyncState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.session
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.PackageDataSource
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.SyncType
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.serializer
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * The reducer@ label lets branches return E.none() early from inside nested when blocks and
 * lambdas.
 */
val createEventReducer: (StateHolder<CreateEventState>, CreateEventAction, DI) -> Observable<CreateEventAction> =
    reducer@{ holder, action, di ->
        when (action) {
            CreateEventAction.Resume -> {
                // Any non-null value here marks packs as loading; PurchasesLoaded and EventCreated
                // set it back to null.
                holder.state.loadingPacks = ""
                if (holder.state.isObvarexApp) {
                    val packDS by di.instance<PackageDataSource>()
                    // Both streams run at the same time, so PurchasesLoaded and FreePacksLoaded
                    // can arrive in either order.
                    merge(
                        loadPurchases(holder.state, di),
                        packDS.fetchFreePacks().asObservable().flatMap { packs ->
                            observableOf(CreateEventAction.FreePacksLoaded(packs))
                        }
                    )
                }else{
                    // Without isObvarexApp, free packs are never fetched, so freePacks keeps
                    // whatever value it had before.
                    loadPurchases(holder.state, di)
                }
            }
            is CreateEventAction.PurchasesLoaded -> {
                // Cleared on every result, including errors and unauthorized responses.
                holder.state.loadingPacks = null
                // Each result sets only one field; on Error or Unauthorized, purchases stays null
                // because loadPurchases cleared it.
                when (action.result) {
                    is APIResponse.Success -> {
                        holder.state.purchases = action.result.data
                    }
                    is APIResponse.Error -> {
                        holder.state.showError = "Failed to fetch purchase list. Please try again."
                    }
                    is APIResponse.Unauthorized -> {
                        holder.state.unauthorized = true
                    }
                }
                E.none()
            }
            is CreateEventAction.CreateEvent -> {
                // createdEvent becomes Loading just below, so a second CreateEvent sent before the
                // response arrives is dropped here.
                if (holder.state.createdEvent is AsyncState.Loading) {
                    // Prevent multiple calls
                    return@reducer E.none()
                }

                // With no session, the branch returns before setting Loading, so nothing visible
                // changes.
                val session = holder.state.authState.session() ?: return@reducer E.none()
                // Set before the request starts, which is what makes the guard above work.
                holder.state.createdEvent = AsyncState.Loading()
                val api: Client by di.instance()
                api.createEvent(session, action.name, action.packId, action.purchaseId).asObservable()
                    .map { CreateEventAction.CreateEventCompleted(it) }
            }
            is CreateEventAction.FreePacksLoaded -> {
                holder.state.freePacks = action.packs
                E.none()
            }
            is CreateEventAction.CreateEventCompleted -> {
                // If the session has gone by the time the response arrives, createdEvent stays
                // Loading and later CreateEvent actions are ignored until Finish.
                val session = holder.state.authState.session() ?: return@reducer E.none()
                val sync: () -> Sync by di.provider()
                val database: Database by di.instance()
                when (action.result) {
                    is APIResponse.Success -> {
                        // The success data is used as the document id, and the pull asks for just
                        // that id so the local database has the document before it is read.
                        return@reducer sync().oneShotPull(SyncType.OneshotPull(session.syncGatewaySessionId, null, listOf(action.result.data))).asObservable().flatMap {
                            // A non-null sync error skips the database read and reports failure.
                            if (it.error == null) {
                                /// oneshot pull completed
                                val eventDb = database
                                val docId = action.result.data
                                // The read runs inside a Single subscribed on ioScheduler, so the
                                // database lookup and decoding happen off the calling thread.
                                singleFromFunction<EventEntity?> {
                                    try {
                                        Log.i(
                                            Tag.DB,
                                            "getDocument docId: $docId thread ${Thread.currentThread().name}"
                                        )
                                        val dbDoc = eventDb.getDocument(docId)
                                        Log.i(
                                            Tag.DB,
                                            "getDocument docId: $docId doc: $dbDoc"
                                        )
                                        // A missing document, or a document whose toJsonElement
                                        // returns null, yields null, and null leads to
                                        // EventCreationFailed.
                                        dbDoc?.let { doc ->
                                            doc.toJsonElement()?.let {
                                                jsonSerializer.decodeFromJsonElement(
                                                    jsonSerializer.serializersModule.serializer<EventEntity?>(),
                                                    it
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any exception becomes null, so a failed read reaches the
                                        // reducer as an action instead of an error in the stream.
                                        RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
                                        null
                                    }

                                }.subscribeOn(ioScheduler).asObservable().flatMap { response ->
                                    if (response == null) {
                                        observableOf(CreateEventAction.EventCreationFailed)
                                    } else {
                                        observableOf(
                                            CreateEventAction.EventCreated(
                                                response
                                            )
                                        )
                                    }
                                }
                            } else {
                                observableOf(CreateEventAction.EventCreationFailed)
                            }

                        }
                    }
                    is APIResponse.Error -> {
                        // The error branches set the final state directly and emit no follow-up
                        // action.
                        holder.state.showError = "Failed to create Event. Please try again."
                        holder.state.createdEvent = AsyncState.Failed()
                    }
                    is APIResponse.Unauthorized -> {
                        holder.state.unauthorized = true
                        holder.state.createdEvent = AsyncState.Failed()
                    }
                }
                // Reached only by Error and Unauthorized, because the Success branch returns its
                // own stream.
                E.none()
            }
            CreateEventAction.EventCreationFailed -> {
                holder.state.showError = "Failed to create Event. Please try again."
                holder.state.createdEvent = AsyncState.Failed()
                E.none()
            }
            is CreateEventAction.EventCreated -> {
                // The created event goes to the front of the list, unless the live query listed it.
                if (holder.state.events.none { it.id == action.event.id }) holder.state.events = listOf(action.event) + holder.state.events
                holder.state.showError = null
                holder.state.loadingPacks = null
                // Loaded carries the same event that was added to the list.
                holder.state.createdEvent = AsyncState.Loaded(action.event)
                E.none()
            }
            // Only createdEvent is reset; showError, events and the pack state keep their values.
            CreateEventAction.Finish -> {
                /// Reset the created event state
                holder.state.createdEvent = AsyncState.Empty()
                E.none()
            }
        }
    }

/**
 * Clears purchases and returns an Observable that emits one PurchasesLoaded built from the
 * purchase-list response.
 */
private fun loadPurchases(state: CreateEventState, di: DI): Observable<CreateEventAction> {
    // Cleared before the session check, so with no session purchases stays null and no
    // PurchasesLoaded arrives to clear loadingPacks.
    state.purchases = null
    val session = state.authState.session() ?: return E.none()
    val api: Client by di.instance()
    // whitelabelId scopes the purchase list request to this state's app.
    return api.getPurchaseList(session, state.whitelabelId)
        .asObservable().map { CreateEventAction.PurchasesLoaded(it) }
}
