/*
 * Wraps a single document id as a change record.
 */
package com.obvarex.entity.db

data class DocumentChange(val docId: String)
