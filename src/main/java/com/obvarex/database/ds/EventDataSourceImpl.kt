/*
 * Reads event documents from the local database and decodes them into EventEntity values using the
 * shared JSON serializer. It offers three reads: one event after a one-shot sync pull, a live list
 * of events for a wId, and the first event matching a code. Each database read runs on the io
 * scheduler. A decode failure is logged and becomes null or an empty list instead of an error. The
 * live list emits an initial query result and then re-runs the same query after changes from the
 * database change stream.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.singleOf
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.DBQuery
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Sync
import com.obvarex.database.Where
import com.obvarex.entity.EventEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.db.EventDataSource
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

class EventDataSourceImpl(
    val db: AppDatabase,
    private val dbObservable: DatabaseObservable
): EventDataSource {

    /**
     * Runs a sync pull for this one event id before reading the document locally. If the pull
     * reports an error, the result is null and the local database is not read.
     */
    override fun followEvent(eventId: String): Single<EventEntity?> = Sync(db)
        .oneShotPull(SyncType.OneshotPull(null, null, listOf(eventId)))
        .flatMap {
            if (it.error == null) {
                singleFromFunction {
                    var entity: EventEntity? = null
                    try {
                        Log.i(Tag.DB, "getDocument docId: $eventId thread ${Thread.currentThread().name}")
                        val document = db.getDocument(eventId)
                        Log.i(Tag.DB, "getDocument docId: $eventId doc: $document")
                        // A missing document gives null. A document that throws while converting
                        // or decoding is logged and also gives null, so this Single does not fail
                        // because of bad data.
                        entity = document?.toJsonElement()?.let { element ->
                            jsonSerializer.decodeFromJsonElement<EventEntity?>(element)
                        }
                    } catch (e: Exception) {
                        RLog.e(Tag.DB, "Failed to serialize docId: $eventId error: ${e.message}")
                    }
                    entity
                }.subscribeOn(ioScheduler)
            }else{
                singleOf<EventEntity?>(null)
            }
        }

    override fun liveEvents(wId: String): Observable<List<EventEntity>> {
        // The query is built once and reused by the initial read and by every re-run triggered by
        // a change.
        val query = db.getQuery(
            QueryType.Fetch(
                SelectKeys.event,
                Where(type = listOf("Event"), wId = wId),
                OrderBy(listOf("createdAt"), true)
            )
        )
        val tag = QueryTag.AllEvents
        // Emit the current result first, then re-run the query whenever the database changes
        return singleFromFunction { query.toEventEntities(tag) }
            .subscribeOn(ioScheduler)
            .asObservable()
            .concatWith(
                dbObservable.observable
                    .debounce(200L, ioScheduler)
                    .switchMap {
                        // Runs after each debounced change, so a burst of changes within 200 ms
                        // causes one re-query. Because of switchMap, a newer change abandons the
                        // older query's result if it has not emitted yet. Further down the chain,
                        // distinctUntilChanged drops a list equal to the previous one.
                        Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${tag.value}")
                        singleFromFunction { query.toEventEntities(tag) }
                            .subscribeOn(ioScheduler)
                            .asObservable()
                    }
            )
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${tag.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${tag.value}") }
    }


    /**
     * Only the first matching entity is returned. No match, or a failed decode (which yields an
     * empty list), gives null.
     */
    override fun eventByCode(eventCode: String): Single<EventEntity?> {
        val query = db.getQuery(QueryType.FetchEvent(eventCode))
        val tag = QueryTag.EventByCode
        return singleFromFunction { query.toEventEntities(tag) }
            .subscribeOn(ioScheduler)
            .map { it.firstOrNull() }
    }

    /**
     * One exception from execute or from decoding any single row discards every row. The call then
     * returns an empty list, so one bad document empties the whole result.
     */
    private fun DBQuery.toEventEntities(queryTag: QueryTag): List<EventEntity> =
        try {
            execute().map {
                jsonSerializer.decodeFromJsonElement<EventEntity>(it.toJsonElement())
            }
        } catch (e: Exception) {
            RLog.e(Tag.Query, "${queryTag.value} Failed to serialize query result. error: ${e.message}")
            emptyList()
        }

}
