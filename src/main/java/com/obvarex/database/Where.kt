/*
 * Holds optional query criteria, and each field defaults to null.
 */
package com.obvarex.database

data class Where(
    val id: List<String>? = null,
    val type: List<String>? = null,
    val userId: String? = null,
    val wId: String? = null,
    val event: List<String>? = null,
    val album: List<String>? = null,
)
