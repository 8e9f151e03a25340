package com.obvarex.database.ds

import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.database.AppDatabase
import com.obvarex.entity.LegacyEventFavorites
import com.obvarex.entity.db.LegacyFavoritesDataSource
import com.obvarex.entity.jsonSerializer

class LegacyFavoritesDataSourceImpl(private val db: AppDatabase) : LegacyFavoritesDataSource {
    /**
     * The photo ids of every favorites document in the legacy database; a blob that is not one is
     * skipped.
     */
    override fun getAllFavorites(): Single<List<String>> = singleFromFunction {
        db.getLegacyFavorites().orEmpty().flatMap { json ->
            runCatching { jsonSerializer.decodeFromString(LegacyEventFavorites.serializer(), json).favouritePhotos }
                .getOrDefault(emptyList())
        }
    }.subscribeOn(ioScheduler)

    override fun migrationCompleted() = db.removeLegacyDatabase()
}
