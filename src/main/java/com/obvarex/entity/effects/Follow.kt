package com.obvarex.entity.effects

import com.badoo.reaktive.single.Single
import com.obvarex.entity.EventEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.db.SyncType

/**
 * Following an event by its code, and the device's list of unfollowed events.
 */
interface Follow {
    fun followEvent(eventCode: String, whitelabelId: String, dontFollowIfLocallyPresent: Boolean = false): Single<FollowEventResult>
    fun unfollow(event: EventEntity)
    fun isEventUnFollowed(event: EventEntity): Boolean
}

/**
 * Fires a REST call and, when it succeeds, pulls the documents it changed before emitting its
 * response.
 */
interface ClientAndDBSync {
    fun <T> fireAndSyncOnSuccess(pull: SyncType.OneshotPull, call: () -> Single<APIResponse<T>>): Single<APIResponse<T>>

    /**
     * The call answers the id of the document it created; that document is pulled.
     */
    fun fireAndSyncDocIdOnSuccess(sessionId: String?, call: () -> Single<APIResponse<String?>>): Single<APIResponse<String?>>
}
