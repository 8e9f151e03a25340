/*
 * Models sync status as busy, done, or failed with an error.
 */
package com.obvarex.entity

sealed class SyncState {
    object Busy : SyncState()
    data class Error(val error: SyncStateError) : SyncState()
    object Done : SyncState()
}
