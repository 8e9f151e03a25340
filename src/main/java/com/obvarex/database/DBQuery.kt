package com.obvarex.database

import com.couchbase.lite.Query

/**
 * A built query; each execute() runs it again and gives its rows as maps of the selected keys.
 */
class DBQuery(private val query: Query) {
    fun execute(): List<Map<String, Any?>> = query.execute().allResults().map { it.toMap() }
}
