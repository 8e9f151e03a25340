/*
 * Feeds live whitelabel events into the global store as AllEventsUpdated actions, minus those
 * Follow reports as unfollowed, and orders event lists for display; sortedEvents is pure and
 * shares no state.
 */
package com.obvarex.features.global

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.obvarex.core.StateHolder
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.db.EventDataSource
import com.obvarex.entity.effects.Follow
import org.kodein.di.DI
import org.kodein.di.instance

internal fun eventsLiveQuery(
    di: DI,
    holder: StateHolder<GlobalState>,
): Observable<GlobalAction> {
    val eventDS: EventDataSource by di.instance()
    val follow: Follow by di.instance()

    return eventDS.liveEvents(holder.state.constants.whitelabelId)
        .map { GlobalAction.AllEventsUpdated(it.filter { event -> !follow.isEventUnFollowed(event) }) }
}

/**
 * Puts events not owned by [userId] first, ordered by the device's followed channels (reversed),
 * followed by the events owned by [userId].
 */
internal fun sortedEvents(
    device: DeviceEntity?,
    userId: String?,
    events: List<EventEntity>,
): List<EventEntity> {
    val (notOwnedEvents, ownedEvents) = events.partition { event ->
        event.userId != userId
    }

    val followedEvents: MutableList<EventEntity> = mutableListOf()
    // Followed channel ids in order, each mapped to a matching not-owned event; unmatched ids drop
    // out, and a null device yields empty.
    val sortedNotOwnedEvents = device?.followedEvents?.mapNotNull { followedChannelId ->
        notOwnedEvents.find { it.channel == followedChannelId }
    } ?: emptyList()

    // Sizes differ when some not-owned events are on no followed channel. Example: channels
    // [a,b,c], followed [b,a] gives [c,b,a], reversed to [a,b,c].
    if (sortedNotOwnedEvents.size != notOwnedEvents.size) {
        val onlyFollowedLiveEvents = notOwnedEvents.filter { event ->
            sortedNotOwnedEvents.all { sortedEvent -> sortedEvent.channel != event.channel }
        }.toMutableList<EventEntity>().apply {
            addAll(sortedNotOwnedEvents)
        }

        followedEvents += onlyFollowedLiveEvents.reversed()
    } else {
        followedEvents += sortedNotOwnedEvents.reversed()
    }
    // Owned events keep input order, last.
    followedEvents += ownedEvents
    return followedEvents
}
