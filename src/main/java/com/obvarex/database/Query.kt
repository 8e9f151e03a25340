package com.obvarex.database

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterDispose
import com.badoo.reaktive.observable.doOnAfterSubscribe
import com.badoo.reaktive.observable.startWithValue
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.db.QueryTag
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.serializer

// Emits the query result once, then re-runs the query after each (debounced) database change.
inline fun <reified T: Any> DBQuery.toLiveQuery(
    dbObservable: DatabaseObservable,
    queryTag: QueryTag,
    debounceMills: Long = 200
) : Observable<List<T>> {
    // The first list comes from an immediate query, which starts before change events are
    // listened to, so a write during it is still seen. switchMap drops a query that a newer change
    // overtakes, and distinctUntilChanged drops a re-run whose list equals the last one.
    return dbObservable.observable.debounce(debounceMills, scheduler = ioScheduler)
        .startWithValue(Unit)
        .switchMap {
            // Changes closer together than debounceMills trigger a single re-run. For example,
            // three writes 50 ms apart cause one query, 200 ms after the last.
            Log.i(Tag.DBChangeListeners,"DB Changed or Subscribed. Executing: ${queryTag.value}")
            this.toEntities<T>(queryTag).asObservable()
        }
        .subscribeOn(ioScheduler).distinctUntilChanged()
        .doOnAfterSubscribe { Log.i(Tag.DBChangeListeners,"Live Query subscribed: ${queryTag.value}")  }
        .doOnAfterDispose { Log.i(Tag.DBChangeListeners,"Live Query disposed: ${queryTag.value}")  }
}

// Executes the query and decodes each row; on any failure logs and yields an empty list.
inline fun <reified T: Any> DBQuery.toEntities(queryTag: QueryTag): Single<List<T>> {
    return singleFromFunction {
        try {
            this.execute().map {
                jsonSerializer.decodeFromJsonElement<T>(
                    deserializer = jsonSerializer.serializersModule.serializer<T>(),
                    element = it.toJsonElement()
                )
            }
        }catch (e: Exception){
            RLog.e(Tag.Query, "${queryTag.value} Failed to serialize query result. error: ${e.message}")
            // A failure emits an empty list rather than an error, so a live query keeps running.
            listOf()
        }
    }.subscribeOn(ioScheduler)
}
