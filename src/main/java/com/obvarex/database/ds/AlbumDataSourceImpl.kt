package com.obvarex.database.ds

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.database.toLiveQuery
import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.db.AlbumDataSource
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.QueryTag

/**
 * Reads go through db and are kept live through dbObservable.
 */
class AlbumDataSourceImpl(
    val db: AppDatabase,
    val dbObservable: DatabaseObservable
) : AlbumDataSource {

    override fun liveAlbums(event: EventEntity): Observable<List<AlbumEntity>> {
        // Albums belonging to the given event, ordered by creation time
        val query = db.getQuery(
            QueryType.Fetch(
                SelectKeys.album,
                Where(type = listOf("Album"), event = listOf(event.id)),
                OrderBy(listOf("createdAt"), false)
            )
        )
        // Each emission is filtered again by event, so the list holds only albums of this event; the filter keeps the query's order.
        return query.toLiveQuery<AlbumEntity>(dbObservable, QueryTag.AlbumsByEvent)
            .map { albums -> albums.filter { it.event == event.id } }
    }
}
