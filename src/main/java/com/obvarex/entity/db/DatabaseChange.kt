/*
 * Holds a list of document IDs; unlike the other records here it has no serialization annotation.
 */
package com.obvarex.entity.db

data class DatabaseChange(
    val docIds: List<String>
)
