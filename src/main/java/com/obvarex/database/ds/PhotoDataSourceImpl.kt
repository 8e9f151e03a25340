/*
 * Serves photo lists and photo counts from the local database as Reaktive streams. Each method
 * builds its query once from AppDatabase. The live methods emit one result from an initial query
 * run on the I/O scheduler. They then append a stream that reruns the same query after each
 * debounced emission of the shared DatabaseObservable, and drop consecutive equal results.
 * fetchPhotoCount runs its count query once as a Single. All queries go through the private
 * toEntityList extension, which decodes rows into the requested type and turns any failure into an
 * empty list.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.DBQuery
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.db.AlbumPhotoCount
import com.obvarex.entity.db.Count
import com.obvarex.entity.db.EventPhotoCount
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.PhotoDataSource
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Keeps no state beyond the database and the change stream, so each call builds an independent
 * query and stream.
 */
class PhotoDataSourceImpl(
    val db: AppDatabase,
    private val dbObservable: DatabaseObservable
) : PhotoDataSource {

    override fun fetchPhotos(
        event: EventEntity,
        docIds: Set<String>
    ): Observable<List<PhotoEntity>> {
        // The query is built once and reused by the initial run and every rerun, so the id filter
        // and sort order are fixed when the method is called; an event whose sortBy changes needs
        // a new call.
        val query = db.getQuery(
            QueryType.Fetch(
                keys = SelectKeys.photo,
                where = Where(id = docIds.toList()),//Fetch only selected photos
                orderBy = getOrderBy(event)
            )
        )

        // A burst of change emissions spaced less than 200 ms apart triggers a single rerun, 200
        // ms after the last emission in the burst.
        val dbChangeFetch = dbObservable.observable.debounce(200L, ioScheduler)
            .switchMap {
                Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${QueryTag.PhotosByIds.value}")
                // switchMap drops a running query when a newer change arrives, so an older result
                // never lands after a newer one.
                singleFromFunction { query.toEntityList<PhotoEntity>(QueryTag.PhotosByIds) }
                    .subscribeOn(ioScheduler)
                    .asObservable()
            }
        // The initial Single gives a result without waiting for a database change. concatWith
        // subscribes to the change stream only after that first result has emitted and completed.
        // distinctUntilChanged then suppresses any rerun result equal to the one before, so
        // repeated failures, each yielding an empty list, emit at most one empty list in a row.
        return singleFromFunction { query.toEntityList<PhotoEntity>(QueryTag.PhotosByIds) }
            .subscribeOn(ioScheduler)
            .asObservable()
            .concatWith(dbChangeFetch)
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${QueryTag.PhotosByIds.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${QueryTag.PhotosByIds.value}") }
    }

    override fun fetchPhotoCount(event: EventEntity): Single<Int> {
        val query = db.getQuery(
            QueryType.FetchCount(
                where = Where(
                    type = listOf("Photo"),
                    event = listOf(event.id)
                )
            )
        )
        // Expects the count query to produce Count rows, of which only the first is read.
        return singleFromFunction { query.toEntityList<Count>(QueryTag.PhotoCountByEvent) }
            .subscribeOn(ioScheduler)
            .map{
                // An empty result, including one from a failed query, maps to 0, so a failure
                // cannot be told apart from an event with no photos.
                if(it.isEmpty()) 0 else it.first().count
            }
    }

    override fun livePhotoCounts(event: EventEntity): Observable<List<AlbumPhotoCount>> {
        val query = db.getQuery(
            QueryType.FetchAllAlbumPhotoCounts(eventDocId = event.id)
        )
        // The 2000 ms quiet window means changes arriving more often than every two seconds keep
        // postponing the rerun until they pause.
        val dbChangeFetch = dbObservable.observable.debounce(2000L, ioScheduler)
            .switchMap{
                Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${QueryTag.PhotoCountByEvent.value}")
                singleFromFunction { query.toEntityList<AlbumPhotoCount>(QueryTag.PhotoCountByEvent) }
                    .subscribeOn(ioScheduler)
                    .asObservable()
            }
        return singleFromFunction { query.toEntityList<AlbumPhotoCount>(QueryTag.PhotoCountByEvent) }
            .subscribeOn(ioScheduler)
            .asObservable()
            .concatWith(dbChangeFetch)
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${QueryTag.PhotoCountByEvent.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${QueryTag.PhotoCountByEvent.value}") }
    }

    override fun liveEventPhotoCounts(): Observable<List<EventPhotoCount>> {
        val query = db.getQuery(
            QueryType.FetchAllEventsPhotoCounts
        )
        // With a 3000 ms window, this all-events count reruns only after three seconds without a
        // change emission.
        val dbChangeFetch = dbObservable.observable.debounce(3000L, ioScheduler)
            .switchMap{
                Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${QueryTag.PhotoCountByEvent.value}")
                // Logged under the same PhotoCountByEvent tag as livePhotoCounts, so log lines
                // from the two streams share one tag.
                singleFromFunction { query.toEntityList<EventPhotoCount>(QueryTag.PhotoCountByEvent) }
                    .subscribeOn(ioScheduler)
                    .asObservable()
            }
        return singleFromFunction { query.toEntityList<EventPhotoCount>(QueryTag.PhotoCountByEvent) }
            .subscribeOn(ioScheduler)
            .asObservable()
            .concatWith(dbChangeFetch)
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${QueryTag.PhotoCountByEvent.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${QueryTag.PhotoCountByEvent.value}") }
    }

    override fun livePhotos(
        event: EventEntity,
        albumId: String
    ): Observable<List<PhotoEntity>> {
        // Matches rows of type Photo that belong to both the given event and the given album,
        // ordered as getOrderBy picks for the event.
        val query = db.getQuery(
            QueryType.Fetch(
                keys = SelectKeys.photo,
                where = Where(
                    type = listOf("Photo"),
                    event = listOf(event.id),
                    album = listOf(albumId)
                ),
                getOrderBy(event)
            ),
        )
        val dbChangeFetch = dbObservable.observable.debounce(200L, ioScheduler)
            .switchMap{
                Log.i(Tag.DBChangeListeners, "DB Changed or Subscribed. Executing: ${QueryTag.PhotosByEventNAlbum.value}")
                singleFromFunction { query.toEntityList<PhotoEntity>(QueryTag.PhotosByEventNAlbum) }
                    .subscribeOn(ioScheduler)
                    .asObservable()
            }
        return singleFromFunction { query.toEntityList<PhotoEntity>(QueryTag.PhotosByEventNAlbum) }
            .subscribeOn(ioScheduler)
            .asObservable()
            .concatWith(dbChangeFetch)
            .subscribeOn(ioScheduler)
            .distinctUntilChanged()
            .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners, "Subscribed: ${QueryTag.PhotosByEventNAlbum.value}") }
            .doOnAfterDispose { Log.i(Tag.DBChangeListeners, "Disposed: ${QueryTag.PhotosByEventNAlbum.value}") }
    }

    /**
     * Only the exact value "name" selects the three-key name ordering; any other sortBy value
     * falls back to ordering by clickedAt.
     */
    private fun getOrderBy(event: EventEntity) = if (event.sortBy == "name") {
        OrderBy(listOf("alphabetsInName", "numberInName", "name"), false)
    } else {
        OrderBy(listOf("clickedAt"), false)
    }

}

// Runs the query and decodes every row; on any failure logs the error and yields an empty list
private inline fun <reified T> DBQuery.toEntityList(queryTag: QueryTag): List<T> = try {
    // Each row is turned into a JsonElement and decoded; one row that fails to decode aborts the
    // whole map, so the entire list becomes empty.
    execute().map { jsonSerializer.decodeFromJsonElement<T>(it.toJsonElement()) }
} catch (e: Exception) {
    RLog.e(Tag.Query, "${queryTag.value} Failed to serialize query result. error: ${e.message}")
    emptyList()
}
