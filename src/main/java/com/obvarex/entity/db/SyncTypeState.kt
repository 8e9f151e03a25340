/*
 * Reports state per sync kind: a single SyncState for continuous syncs, or an error and per-key
 * results for one-shot syncs.
 */
package com.obvarex.entity.db

import com.obvarex.entity.SyncState
import com.obvarex.entity.SyncStateError

sealed class SyncTypeState{
    data class Continuous(val state : SyncState): SyncTypeState()
    /**
     * pass and failedStatus both default to null, so an instance may carry only an error.
     */
    data class OneShot(val error: SyncStateError?, val pass : Set<String>? = null, val failedStatus : Map<String, SyncState>? = null) : SyncTypeState()
}
