/*
 * Follows events by their code, looking first in the local EventDataSource and asking the remote
 * Client only when no local event exists. Unfollowing deletes nothing: it adds the event id to a
 * string set in KeyValueStore under one key, and following again removes the id from that set.
 * Each outcome is a FollowEventResult in a Reaktive Single, and an event from another whitelabel
 * is reported as not found.
 */
package com.obvarex.effects

import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.obvarex.entity.EventEntity
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.EventCodeToDocIdResult
import com.obvarex.entity.db.EventDataSource
import com.obvarex.entity.effects.Follow
import com.obvarex.entity.effects.FollowEventResult
import com.obvarex.log.Log
import com.obvarex.log.Tag

class FollowImpl(
    private val keyValueStore: KeyValueStore,
    private val ds: EventDataSource,
    private val api: Client,
) : Follow {

    companion object {
        /**
         * Key of the stored set of unfollowed event ids that all three methods share; changing it
         * would leave ids saved under the old key unread.
         */
        private const val unfollowedEventsSetPreferencesKey = "com.obvarex.unfollowedevents"
    }

    override fun followEvent(
        eventCode: String,
        whitelabelId: String,
        dontFollowIfLocallyPresent: Boolean
    ): Single<FollowEventResult> {
        if (eventCode.isEmpty()) return singleOf(FollowEventResult.InvalidInput)

        return ds.eventByCode(eventCode).flatMap { event ->
            if (event != null) {
                // A local event that was unfollowed is followed again just by dropping its id from
                // the set. When dontFollowIfLocallyPresent is true this branch is skipped, so such
                // an event ends as AlreadyFollowed or NotFound.
                if (!dontFollowIfLocallyPresent && isEventUnFollowed(event)) {
                    keyValueStore.removeStringsFromSet(unfollowedEventsSetPreferencesKey, setOf(event.id))
                    singleOf(FollowEventResult.EventFollowed(event))
                } else {
                    singleOf(
                        if (event.whitelabelId == whitelabelId) FollowEventResult.FollowEventErrorAlreadyFollowed
                        else FollowEventResult.FollowEventErrorNotFound
                    )
                }
            } else {
                Log.i(Tag.EffectFollow, "will follow event $eventCode.")
                api.eventCodeToDocId(eventCode).flatMap { response ->
                    when (response) {
                        is APIResponse.Success -> {
                            when (val data = response.data) {
                                is EventCodeToDocIdResult.Success -> {
                                    // The id is dropped before ds.followEvent so that the newly
                                    // stored event is not still reported as unfollowed.
                                    if (keyValueStore.doesStringExistInSet(unfollowedEventsSetPreferencesKey, data.docId)) {
                                        keyValueStore.removeStringsFromSet(unfollowedEventsSetPreferencesKey, setOf(data.docId))
                                    }

                                    // A null event gives FollowEventError, and an event from
                                    // another whitelabel gives NotFound.
                                    ds.followEvent(data.docId).map { event ->
                                        event?.let {
                                            if (it.whitelabelId == whitelabelId) FollowEventResult.EventFollowed(it) else FollowEventResult.FollowEventErrorNotFound
                                        } ?: FollowEventResult.FollowEventError
                                    }
                                }

                                EventCodeToDocIdResult.NotFound -> singleOf(FollowEventResult.FollowEventErrorNotFound)
                            }
                        }

                        else -> singleOf(FollowEventResult.FollowEventError)
                    }
                }
            }
        }
    }

    /**
     * This only records the id and keeps the local event, so followEvent can later restore it
     * without calling the API.
     */
    override fun unfollow(event: EventEntity) {
        keyValueStore.addStringsInSet(unfollowedEventsSetPreferencesKey, setOf(event.id))
    }

    override fun isEventUnFollowed(event: EventEntity) = keyValueStore.doesStringExistInSet(unfollowedEventsSetPreferencesKey, event.id)
}
