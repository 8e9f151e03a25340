/*
 * Mutable sync status and channel set, starting as Done with no channels.
 */
package com.obvarex.entity

data class ContinuousSyncState(
    var state: SyncState = SyncState.Done,
    var channels: Set<String> = setOf()
) {
    /**
     * Only an Error state holding OFFLINE counts as offline.
     */
    val isOffline: Boolean
        get() = (state as? SyncState.Error)?.error == SyncStateError.OFFLINE

    val isDone: Boolean
        get() = state is SyncState.Done
}
