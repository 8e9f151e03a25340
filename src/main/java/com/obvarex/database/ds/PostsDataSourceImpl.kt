/*
 * Builds a live list of Post-type entries ordered by createdAt from the app database. The list is
 * fetched once on the IO scheduler, then fetched again after each signal from the shared database
 * observable. Failed queries become empty lists, repeated equal lists are dropped, and subscribe
 * and dispose events are logged.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.DBQuery
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.entity.PostEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.PostsDataSource
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

class PostsDataSourceImpl(
    val db: AppDatabase,
    private val dbObservable: DatabaseObservable
) : PostsDataSource {
    override fun livePosts(): Observable<List<PostEntity>> {
        val queryType = QueryType.Fetch(
            SelectKeys.post,
            Where(type = listOf("Post")),
            OrderBy(listOf("createdAt"), true)
        )
        // One query is built here and reused by the first fetch and by every later fetch.
        val query: DBQuery = db.getQuery(queryType)
        val tag = QueryTag.PostsByType
        // The query runs only on subscription. Each row becomes a JSON element decoded into a
        // PostEntity. Any exception is logged and turned into an empty list, so the stream never
        // errors from here.
        val fetch: Single<List<PostEntity>> = singleFromFunction {
            try {
                query.execute().map {
                    jsonSerializer.decodeFromJsonElement<PostEntity>(it.toJsonElement())
                }
            } catch (e: Exception) {
                RLog.e(Tag.Query, "${tag.value} Failed to serialize query result. error: ${e.message}")
                emptyList()
            }
        }
            .subscribeOn(scheduler = ioScheduler)
        // concatWith subscribes to change signals only after the first fetch emits and completes.
        // debounce waits for 200 ms of quiet, so a burst of changes triggers one fetch.
        val f = fetch
            .asObservable()
            .concatWith(
                dbObservable.observable
                    .debounce(200L, ioScheduler)
                    .switchMap {
                        // switchMap cancels a fetch still running when a newer signal arrives, so
                        // only the latest result is emitted.
                        Log.i(
                            Tag.DBChangeListeners,
                            "DB Changed or Subscribed. Executing: ${tag.value}"
                        )
                        singleFromFunction {
                            try {
                                query.execute().map {
                                    jsonSerializer.decodeFromJsonElement<PostEntity>(it.toJsonElement())
                                }
                            } catch (e: Exception) {
                                RLog.e(Tag.Query, "${tag.value} Failed to serialize query result. error: ${e.message}")
                                emptyList()
                            }
                        }.subscribeOn(scheduler = ioScheduler)
                            .asObservable()
                    }
            )
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe {
                Log.i(Tag.DBChangeListeners, "Subscribed: ${tag.value}")
            }
            .doOnAfterDispose {
                Log.i(Tag.DBChangeListeners, "Disposed: ${tag.value}")
            }
        // distinctUntilChanged compares whole lists, so a change that leaves the posts equal emits
        // nothing.
        return f
    }
}
