/*
 * Provides a live list of video links for one event, read from the app database. liveVideoLinks
 * builds one fetch query and runs it on the IO scheduler for an initial emission. It then runs the
 * same query again whenever the shared database-change observable emits, after a 200 ms debounce.
 * Every run goes through toVideoLinkEntities, which turns any exception into an empty list instead
 * of an error in the stream. Consecutive equal lists are dropped before they reach subscribers.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.subscribeOn as subscribeOnObservable
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn as subscribeOnSingle
import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.database.DBQuery
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.db.VideoLinkDataSource
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

class VideoLinkDataSourceImpl(
    val db: AppDatabase,
    private val dbObservable: DatabaseObservable
) : VideoLinkDataSource {

    override fun liveVideoLinks(
        eventId: String
    ): Observable<List<VideoLinkEntity>> {

        // The query is built once and reused by the first read and by every re-run. It matches
        // rows of type VideoLink for the given event, ordered by createdAt with the newest first.
        val query = db.getQuery(
            QueryType.Fetch(
                keys = SelectKeys.videoLink,
                where = Where(
                    type = listOf("VideoLink"),
                    event = listOf(eventId)
                ),
                orderBy = OrderBy(
                    keys = listOf("createdAt"),
                    descending = true
                )
            )
        )

        val queryTag = QueryTag.VideoLinksByEvent

        // Emit the current result once, then re-run the query after each debounced database change
        return singleFromFunction { query.toVideoLinkEntities(queryTag) }
            .subscribeOnSingle(ioScheduler)
            .asObservable()
            .concatWith(
                dbObservable.observable
                    .debounce(200L, ioScheduler)
                    .switchMap {
                        // switchMap disposes the previous inner read when a newer debounced change
                        // arrives, so a slower earlier result is never emitted after a later one.
                        Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${queryTag.value}")
                        singleFromFunction { query.toVideoLinkEntities(queryTag) }
                            .subscribeOnSingle(ioScheduler)
                            .asObservable()
                    }
            )
            .subscribeOnObservable(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${queryTag.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${queryTag.value}") }
    }

    private fun DBQuery.toVideoLinkEntities(queryTag: QueryTag): List<VideoLinkEntity> =
        try {
            // Each row is converted to a JSON element and then decoded as a VideoLinkEntity.
            execute().map { row ->
                jsonSerializer.decodeFromJsonElement<VideoLinkEntity>(row.toJsonElement())
            }
        } catch (e: Exception) {
            RLog.e(Tag.Query, "${queryTag.value} Failed to serialize query result. error: ${e.message}")
            // A failure looks the same to subscribers as an event with no links. If the previous
            // emission was also empty, distinctUntilChanged suppresses it.
            emptyList()
        }
}
