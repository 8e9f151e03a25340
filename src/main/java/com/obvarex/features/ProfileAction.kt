/*
 * Defines the closed set of actions for a profile screen: user intents such as resuming, following
 * an event or picking an action item, and "Completed" actions that carry results of calls back.
 * Because the hierarchy is sealed, a when over ProfileAction can be exhaustive without an else
 * branch.
 */
package com.obvarex.features

import com.obvarex.entity.EventEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.AssignEventHashIdResult
import com.obvarex.entity.db.EventPhotoCount
import com.obvarex.entity.effects.FollowEventResult

sealed class ProfileAction {
    object Resume : ProfileAction()
    data class EventPhotoCountsUpdated(val photoCounts: List<EventPhotoCount>) : ProfileAction() {
        // Keeps the photo count list out of the string form
        override fun toString(): String = "EventPhotoCountsUpdated"
    }
    data class LoadActionSheet(val event: EventEntity) : ProfileAction()
    object DismissActionSheet : ProfileAction()
    /**
     * Carries only the typed event code, whereas SyncFollowedEvent carries a full EventEntity.
     */
    data class FollowEvent(val eventCode: String) : ProfileAction()
    data class SyncFollowedEvent(val event: EventEntity) : ProfileAction()
    data class FollowEventCompleted(val result: FollowEventResult) : ProfileAction()
    data class EventUnfollowed(val event: EventEntity) : ProfileAction()
    data class PerformActionItem(val event: EventEntity, val item: EventActionItem) : ProfileAction()
    data class PerformActionItemCompleted(val result: Boolean) : ProfileAction()
    /**
     * Keeps the event and hashId next to the response, so a handler can tell which assignment the
     * result belongs to.
     */
    data class AssignEventHashIdCompleted(
        val event: EventEntity,
        val hashId: String,
        val result: APIResponse<AssignEventHashIdResult>
    ) : ProfileAction()
    data class APICallCompleted(val result: APIResponse<Boolean?>) : ProfileAction()
    /**
     * Has the same payload type as APICallCompleted but is its own case, so admin permission
     * results can be handled apart.
     */
    data class AdminPermissionRequestCompleted(val result: APIResponse<Boolean?>) : ProfileAction()
    object ClearAdminPermissionRequest : ProfileAction()

    data class ShowEvent(val event: EventEntity) : ProfileAction()
}
