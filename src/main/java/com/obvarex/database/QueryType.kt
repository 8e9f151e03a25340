/*
 * Lists every query shape as a closed sealed set, so a `when` over QueryType can cover all cases
 * without an else branch.
 */
package com.obvarex.database

import com.obvarex.entity.db.OrderBy

sealed class QueryType {
    data class Fetch(
        val keys: List<String>,
        val where: Where,
        val orderBy: OrderBy? = null
    ): QueryType()
    data class FetchCount(
        val where: Where,
    ): QueryType()
    data class FetchEvent(val eventCode: String): QueryType()
    /**
     * Carries no parameters, so one shared instance serves every use.
     */
    object FetchAllEventsPhotoCounts: QueryType()
    data class FetchAllAlbumPhotoCounts(val eventDocId: String): QueryType()
}
