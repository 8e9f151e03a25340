/*
 * Builds Couchbase Lite query clauses from a QueryType. The where extension picks a filter
 * expression for each query kind. groupBy adds grouping only for the two photo-count kinds, and
 * orderBy adds sort orderings only for Fetch. The groupBy and orderBy extensions return null when
 * the kind needs no such clause.
 */
package com.obvarex.database

import com.couchbase.lite.Expression
import com.couchbase.lite.From
import com.couchbase.lite.GroupBy
import com.couchbase.lite.Meta
import com.couchbase.lite.OrderBy
import com.couchbase.lite.Ordering

internal fun From.where(queryType: QueryType): com.couchbase.lite.Where {
    // For FetchEvent, the lowercased eventCode is matched against either channel or hashId, so
    // "ABC" finds a document whose channel or hashId is "abc".
    val whereExpression = when (queryType) {
        is QueryType.Fetch -> getWhereExpression(where = queryType.where)
        is QueryType.FetchCount -> getWhereExpression(where = queryType.where)
        is QueryType.FetchEvent ->
            Expression.property("channel").equalTo(
                    Expression.string(queryType.eventCode.lowercase())
                ).or(
                    Expression.property("hashId").equalTo(
                        Expression.string(queryType.eventCode.lowercase())
                    )
                )

        QueryType.FetchAllEventsPhotoCounts -> Expression.property("type").equalTo(Expression.string("Photo"))
        is QueryType.FetchAllAlbumPhotoCounts -> Expression.property("type").equalTo(Expression.string("Photo"))
            .and(Expression.property("event").equalTo(Expression.string(queryType.eventDocId)))
    }

    return where(whereExpression)
}
internal fun com.couchbase.lite.Where.groupBy(queryType: QueryType): GroupBy? {
    val expression = when (queryType) {
        is QueryType.Fetch -> null
        is QueryType.FetchCount -> null
        is QueryType.FetchEvent -> null
        // Grouping by event yields one row per event for the Photo documents counted across all
        // events, while the album variant stays within one event and yields one row per album.
        QueryType.FetchAllEventsPhotoCounts -> Expression.property("event")
        is QueryType.FetchAllAlbumPhotoCounts -> Expression.property("album")
    }
    return expression?.let { groupBy(it) }
}
internal fun com.couchbase.lite.Where.orderBy(queryType: QueryType): OrderBy? {
    // Orderings are spread into the vararg orderBy; a null list from getOrderingForQueryType gives
    // a null result instead of an empty sort.
    return getOrderingForQueryType(queryType)?.let { orderBy(*it.toTypedArray()) }

}

internal fun GroupBy.orderBy(queryType: QueryType): OrderBy? {
    return getOrderingForQueryType(queryType)?.let { orderBy(*it.toTypedArray()) }
}
fun getOrderingForQueryType(queryType: QueryType): List<Ordering>? {
    return when (queryType) {
        is QueryType.Fetch -> getOrdering(queryType.orderBy)
        is QueryType.FetchCount -> null
        is QueryType.FetchEvent -> null
        QueryType.FetchAllEventsPhotoCounts -> null
        is QueryType.FetchAllAlbumPhotoCounts -> null
    }
}

/**
 * Every key gets the same direction, so keys ["date","name"] with descending set give date DESC,
 * name DESC; a null orderBy gives null.
 */
fun getOrdering(orderBy: com.obvarex.entity.db.OrderBy?): List<Ordering>? {
    return orderBy?.keys?.map { key ->
        val sortOrder = Ordering.property(key)
        return@map if (orderBy.descending) sortOrder.descending() else sortOrder.ascending()
    }
}


/**
 * A non-null id list takes precedence and the type list is then ignored; if both are null, this
 * throws. One-element lists use equalTo and longer lists use IN.
 */
private fun getWhereExpression(where: Where): Expression {
    var w = if (where.id != null){
        if(where.id.size == 1){
            Meta.id.equalTo(Expression.string(where.id.first()))
        } else {
            Meta.id.`in`(Expression.list(where.id))
        }
    } else {
        if(where.type == null)
            throw RuntimeException("id or type should be set")
        if(where.type.size == 1){
            Expression.property("type").equalTo(Expression.string(where.type.first()))
        } else {
            Expression.property("type").`in`(Expression.list(where.type))
        }
    }
    where.userId?.let {
        // Each optional filter that is present is ANDed onto the base id or type condition.
        w = w.and(Expression.property("userId").equalTo(Expression.string(it)))
    }
    where.wId?.let {
        w = w.and(Expression.property("whitelabelId").equalTo(Expression.string(it)))
    }
    where.event?.let{
        w = if(it.size == 1){
            w.and(Expression.property("event").equalTo(Expression.string(it.first())))
        } else {
            w.and(Expression.property("event").`in`(Expression.list(it)))
        }
    }
    where.album?.let{
        w = if(it.size == 1){
            w.and(Expression.property("album").equalTo(Expression.string(it.first())))
        } else {
            w.and(Expression.property("album").`in`(Expression.list(it)))
        }
    }
    return w
}
