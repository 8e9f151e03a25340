/*
 * Declares the closed set of actions in event creation, with payloads for loaded purchases, free
 * packs, the creation request and its outcome.
 */
package com.obvarex.features

import com.obvarex.entity.EventEntity
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.PurchaseEntity
import com.obvarex.entity.client.APIResponse

/**
 * Represents actions of the event creation flow.
 */
sealed class CreateEventAction {
    object Resume : CreateEventAction()
    object Finish : CreateEventAction()
    data class PurchasesLoaded(val result: APIResponse<List<PurchaseEntity>>) : CreateEventAction()
    data class FreePacksLoaded(val packs: List<PackageEntity>) : CreateEventAction()
    /**
     * Pack and purchase ids may both be null; only the name is required.
     */
    data class CreateEvent(val name: String, val packId: String?, val purchaseId: String?) : CreateEventAction()
    data class CreateEventCompleted(val result: APIResponse<String>) : CreateEventAction()
    data class EventCreated(val event: EventEntity) : CreateEventAction()
    /**
     * This action carries no payload, so no failure detail reaches its handler.
     */
    object EventCreationFailed : CreateEventAction()
}
