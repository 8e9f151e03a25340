/*
 * Executes a query and decodes each returned row into a PackageEntity. It is packaged as a
 * no-argument function object that can be run later by a caller.
 */
package com.obvarex.database.ds

import com.obvarex.database.DBQuery
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.db.QueryTag
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.toJsonElement
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement

public class FetchFreePacksToEnities1(private val doc_query: DBQuery, private val queryTag: QueryTag) :
    Function0<List<PackageEntity>> {
    override fun invoke(): List<PackageEntity> {
        try {
            Thread.currentThread().name == "main"
            // A failure on any row logs the tag's value and returns an empty list for the entire
            // query.
            return doc_query.execute().map {
                jsonSerializer.decodeFromJsonElement<PackageEntity>(it.toJsonElement())
            }
        } catch (e: Exception) {
            RLog.e(Tag.Query,"${queryTag.value} Failed to serialize query result. error: ${e.message}")
            return emptyList()
        }
    }
}
