/*
 * Sealed outcomes of a follow-event attempt: success carries the followed event, while objects
 * cover invalid input, a general error, a missing event and an existing follow.
 */
package com.obvarex.entity.effects

import com.obvarex.entity.EventEntity

sealed class FollowEventResult {
    object InvalidInput : FollowEventResult()
    data class EventFollowed(val event: EventEntity) : FollowEventResult()
    object FollowEventError : FollowEventResult()
    object FollowEventErrorNotFound : FollowEventResult()
    object FollowEventErrorAlreadyFollowed : FollowEventResult()
}
