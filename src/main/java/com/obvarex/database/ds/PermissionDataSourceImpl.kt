/*
 * Reads permission records from the app database and decodes each row into a PermissionEntity
 * through the shared JSON serializer. One path runs a one-shot fetch and keeps only the newest
 * row. The other path turns a query into a live stream through the DatabaseObservable and filters
 * each emitted list by user.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.subscribeOn
import com.badoo.reaktive.single.singleFromFunction
import com.obvarex.database.AppDatabase
import com.obvarex.database.DatabaseObservable
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.database.toLiveQuery
import com.obvarex.entity.PermissionEntity
import com.obvarex.entity.SelectKeys
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.PermissionDataSource
import com.obvarex.entity.db.QueryTag
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * The database builds and runs the queries, and the observable is what lets the live query emit
 * again when data changes.
 */
class PermissionDataSourceImpl(
    val db: AppDatabase,
    private val dbObservable: DatabaseObservable,
) : PermissionDataSource {
    /**
     * The newest matching row, or null, is returned, because rows come sorted by createdDate
     * descending and only firstOrNull is kept.
     */
    override fun getPermissionRequest(eventId: String, userId: String): Single<PermissionEntity?> {
        val query = db.getQuery(
            QueryType.Fetch(
                keys = SelectKeys.permission,
                where = Where(
                    type = listOf("Permission"),
                    userId = userId,
                    event = listOf(eventId),
                ),
                orderBy = OrderBy(
                    keys = listOf(PermissionEntity::createdDate.name),
                    descending = true,
                )
            )
        )
        val tag = QueryTag.PermissionsByType
        // The query is deferred until subscription and runs on ioScheduler, so each subscriber
        // executes it again.
        return singleFromFunction {
            try {
                // Each row is decoded into an entity; any failure yields an empty result
                query.execute().map { row ->
                    jsonSerializer.decodeFromJsonElement<PermissionEntity>(row.toJsonElement())
                }
            } catch (e: Exception) {
                RLog.e(Tag.Query, "${tag.value} Failed to serialize query result. error: ${e.message}")
                // An empty list maps to null downstream, so callers cannot tell a decode failure
                // from having no request.
                emptyList()
            }
        }.subscribeOn(ioScheduler).map { it.firstOrNull() }
    }

    override fun livePermissionsRequestedToMe(userId: String): Observable<List<PermissionEntity>> {
        // Only the type is filtered here, so every Permission row is loaded and matched to the
        // user in memory on each emission.
        val query = db.getQuery(
            QueryType.Fetch(
                keys = SelectKeys.permission,
                where = Where(type = listOf("Permission")),
                orderBy = OrderBy(
                    keys = listOf(PermissionEntity::createdDate.name),
                    descending = true,
                )
            )
        )
        // Requests asked of this user, and this user's own requests, which the feed shows once
        // accepted.
        return query.toLiveQuery<PermissionEntity>(dbObservable, QueryTag.PermissionsByType)
            .map { permissions -> permissions.filter { it.askToUser == userId || it.userId == userId } }
    }
}
