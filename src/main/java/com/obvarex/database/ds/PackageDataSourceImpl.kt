/*
 * Reads Package documents from the local database and turns them into entities, with the work done
 * on the io scheduler.
 */
package com.obvarex.database.ds

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.database.QueryType
import com.obvarex.database.Where
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.db.OrderBy
import com.obvarex.entity.db.PackageDataSource
import com.obvarex.entity.db.QueryTag

class PackageDataSourceImpl(private val db: AppDatabase) : PackageDataSource {
    /**
     * The free Package documents the server syncs, fewest photos first.
     */
    override fun fetchFreePacks(): Single<List<PackageEntity>> {
        // The Where matches only on document type, so paid packages are fetched too and are
        // dropped after conversion.
        val query = db.getQuery(
            QueryType.Fetch(
                listOf("createdAt", "isFree", "photos", "validityInMonths", "title", "isOpen"),
                Where(type = listOf("Package")),
                OrderBy(listOf("photos"), false)
            )
        )
        // subscribeOn moves both the query and the isFree filter onto the io scheduler; the filter
        // keeps the query's photo order.
        return singleFromFunction(FetchFreePacksToEnities1(query, QueryTag.FreePacks))
            .map { packs -> packs.filter { it.isFree } }
            .subscribeOn(ioScheduler)
    }
}
