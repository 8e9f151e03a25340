/*
 * Holds the state of the event-creation screen: authorization, info and error messages, loaded
 * events, purchases and free packages, and the async result of creating an event.
 */
package com.obvarex.features

import com.obvarex.entity.AsyncState
import com.obvarex.entity.AuthState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.PurchaseEntity

data class CreateEventState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var loadingPacks: String?,
    var createdEvent: AsyncState<EventEntity>,
    val authState: AuthState,
    var events: List<EventEntity>,
    var purchases: List<PurchaseEntity>?,
    var freePacks: List<PackageEntity>?,
    val whitelabelId: String,
    val isObvarexApp: Boolean
) {
    /**
     * True while packs are loading (any non-null loadingPacks) or event creation is still in
     * AsyncState.Loading.
     */
    val isLoading get() = loadingPacks != null || createdEvent is AsyncState.Loading
}
