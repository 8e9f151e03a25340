/*
 * Builds the per-event action menu for the profile screen, runs the chosen action, and reduces
 * profile actions into state changes. LoadActionSheet fills eventActionItems through
 * getEventActionItems. PerformActionItem hands the event and item to performActionItem, which
 * returns a stream of completion actions (APICallCompleted, AssignEventHashIdCompleted,
 * EventUnfollowed) that come back through profileReducer. The ProfileState inside StateHolder is
 * mutated in place: waitingForAPI is set before a call and cleared when its completion action
 * arrives. Following chains FollowEvent → FollowEventCompleted → Unmute, SyncFollowedEvent and a
 * device update, while unfollowing chains EventUnfollowed → Mute.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.session
import com.obvarex.entity.userId
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.AssignEventHashIdResult
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.DeviceOperation
import com.obvarex.entity.db.PhotoDataSource
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.effects.ClientAndDBSync
import com.obvarex.entity.effects.Follow
import com.obvarex.entity.effects.FollowEventResult
import com.obvarex.entity.utils.amICreator

import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * The first entry is Mute or Unmute, chosen by isMuted. The owner entries are added only when the
 * signed-in user id equals event.userId, and AssignHash also needs amICreator. Every other case,
 * including no user id, gets only Unfollow. Example: for an unmuted, not deleted event whose
 * creator is me, the list is Mute, AssignHash, EditName, Close, Archive.
 */
internal fun ProfileState.getEventActionItems(event: EventEntity): List<EventActionItem> {
    val items = mutableListOf<EventActionItem>()
    if (event.isMuted)
        items.add(EventActionItem.Unmute())
    else
        items.add(EventActionItem.Mute())

    // Can be null, for example when signed out, which sends control to the Unfollow branch.
    val myUserId = this.authState.userId()

    if (myUserId != null && event.userId == myUserId) {
        if (event.amICreator(myUserId))
            items.add(EventActionItem.AssignHash())
        items.add(EventActionItem.EditName())
        // The comparison with true treats a null flag as not deleted, so Close is offered.
        if (event.isPhotographerDeleted == true)
            items.add(EventActionItem.Reopen())
        else
            items.add(EventActionItem.Close())
        items.add(EventActionItem.Archive())
    } else {
        items.add(EventActionItem.Unfollow())
    }

    return items
}

/**
 * Each branch returns early with E.none() when it lacks a device, a session or input from the
 * item. In that case no state changes and waitingForAPI stays untouched. Otherwise waitingForAPI
 * is set while the stream is built, before anyone subscribes.
 */
internal fun ProfileState.performActionItem(
    di: DI,
    event: EventEntity,
    item: EventActionItem
): Observable<ProfileAction> {
    return when (item) {
        is EventActionItem.Unfollow -> {
            // The unfollow runs only when the stream is subscribed. The emitted EventUnfollowed
            // makes the reducer drop the event and then mute it.
            observableFromFunction {
                val follow: Follow by di.instance()
                follow.unfollow(event)
                ProfileAction.EventUnfollowed(event)
            }
        }
        is EventActionItem.Mute -> {
            // Mute and Unmute both need the current device record, and without one nothing
            // happens.
            val myDevice = this.device ?: return E.none()
            val deviceDataSource: DeviceDataSource by di.instance()
            // The flatMap to E.none discards the update result, so this stream emits no action.
            // That is fine because no waitingForAPI was set for it.
            deviceDataSource.update(myDevice, DeviceOperation.Mute(event))
                .asObservable()
                .flatMap { E.none<ProfileAction>() }
        }

        is EventActionItem.Unmute -> {
            val myDevice = this.device ?: return E.none()
            val deviceDataSource: DeviceDataSource by di.instance()
            // UnMute takes a list, here holding only this event.
            deviceDataSource.update(myDevice, DeviceOperation.UnMute(listOf(event)))
                .asObservable()
                .flatMap { E.none<ProfileAction>() }
        }

        is EventActionItem.EditName -> {
            // The new name travels on the item, and a null name means nothing is sent.
            val newName = item.newName ?: return E.none()
            val session = this.authState.session() ?: return E.none()
            val client: Client by di.instance()
            val syncer: ClientAndDBSync by di.instance()
            // The pull is limited to this event's document id. It is passed to
            // fireAndSyncOnSuccess together with the rename call.
            val syncOption = SyncType.OneshotPull(
                sessionId = session.syncGatewaySessionId,
                pullChannels = null,
                docIds = listOf(event.id)
            )
            // Stays non-null until the APICallCompleted handler in the reducer resets it.
            this.waitingForAPI = "Renaming event"
            syncer.fireAndSyncOnSuccess(
                syncOption
            ) {
                // The call is wrapped in a lambda so the syncer decides when to invoke it.
                client.editEventName(session, event.id, newName)
            }.asObservable().map {
                // The reducer maps this result to showInfo, showError or unauthorized.
                ProfileAction.APICallCompleted(it)
            }
        }

        is EventActionItem.AssignHash -> {
            // No syncer is used here. The completion action carries the event and the requested
            // hash so the reducer can patch the local list itself.
            val session = this.authState.session() ?: return E.none()
            val newHash = item.hashId ?: return E.none()
            this.waitingForAPI = "Assigning custom Event ID.."
            val client: Client by di.instance()
            client.assignEventHashId(session, event.id, newHash)
                .asObservable()
                .map {
                    ProfileAction.AssignEventHashIdCompleted(event, newHash, it)
                }
        }

        is EventActionItem.Reopen -> {
            val session = this.authState.session() ?: return E.none()
            val client: Client by di.instance()
            val syncer: ClientAndDBSync by di.instance()
            val syncOption = SyncType.OneshotPull(
                sessionId = session.syncGatewaySessionId,
                pullChannels = null,
                docIds = listOf(event.id)
            )
            this.waitingForAPI = "Re opening event"
            syncer.fireAndSyncOnSuccess(
                syncOption
            ) {
                // The string argument is the only difference between the Reopen and Close calls.
                client.openCloseEvent(session, event.id, "open")
            }.asObservable().map {
                ProfileAction.APICallCompleted(it)
            }
        }

        is EventActionItem.Close -> {
            val session = this.authState.session() ?: return E.none()
            val client: Client by di.instance()
            val syncer: ClientAndDBSync by di.instance()
            val syncOption = SyncType.OneshotPull(
                sessionId = session.syncGatewaySessionId,
                pullChannels = null,
                docIds = listOf(event.id)
            )
            this.waitingForAPI = "Closing event"
            syncer.fireAndSyncOnSuccess(
                syncOption
            ) {
                client.openCloseEvent(session, event.id, "close")
            }.asObservable().map {
                ProfileAction.APICallCompleted(it)
            }
        }
        is EventActionItem.Archive -> {
            val session = this.authState.session() ?: return E.none()
            val client: Client by di.instance()
            val syncer: ClientAndDBSync by di.instance()
            // This uses the same single-document pull as rename, reopen and close.
            val syncOption = SyncType.OneshotPull(
                sessionId = session.syncGatewaySessionId,
                pullChannels = null,
                docIds = listOf(event.id)
            )
            this.waitingForAPI = "Archiving event"
            syncer.fireAndSyncOnSuccess(
                syncOption
            ) {
                client.archiveEvent(session, event.id)
            }.asObservable().map {
                ProfileAction.APICallCompleted(it)
            }
        }
    }
}

/**
 * Each branch mutates state.state in place and returns the follow-up actions as an observable, or
 * E.none() when there are none. Dependencies are resolved from the DI container only inside the
 * branch that needs them.
 */
val profileReducer: (StateHolder<ProfileState>, ProfileAction, DI) -> Observable<ProfileAction> =
    { state: StateHolder<ProfileState>, action: ProfileAction, kodein: DI ->
    when (action) {
        ProfileAction.Resume -> {
            val photoCountsDS: PhotoDataSource by kodein.instance()
            // Resume subscribes to live photo counts, and every emission becomes an
            // EventPhotoCountsUpdated action.
            photoCountsDS.liveEventPhotoCounts().map {
                ProfileAction.EventPhotoCountsUpdated(it)
            }
        }

        is ProfileAction.LoadActionSheet -> {
            // A non-null list holds the open sheet's items, and DismissActionSheet resets it to
            // null.
            state.state.eventActionItems = state.state.getEventActionItems(action.event)
            E.none()
        }
        ProfileAction.DismissActionSheet -> {
            state.state.eventActionItems = null
            E.none()
        }
        is ProfileAction.PerformActionItem -> {
            state.state.performActionItem(kodein, action.event, action.item)
        }
        is ProfileAction.APICallCompleted -> {
            state.state.waitingForAPI = null
            // All three response kinds are handled, and waitingForAPI is cleared first in every
            // case.
            when (action.result) {
                is APIResponse.Success -> state.state.showInfo = "Success!"
                is APIResponse.Error -> state.state.showError = "Error occured, Please try again."
                is APIResponse.Unauthorized -> state.state.unauthorized = true
            }
            E.none()
        }
        is ProfileAction.AssignEventHashIdCompleted -> {
            state.state.waitingForAPI = null
            when (action.result) {
                is APIResponse.Success -> when (action.result.data) {
                    AssignEventHashIdResult.Success -> {
                        // Only the matching event is replaced, by a copy with the hash lowercased,
                        // so "MyParty" is stored as "myparty". A null events list stays null.
                        state.state.events = state.state.events?.map {
                            if (it.id == action.event.id) {
                                it.copy(hashId = action.hashId.toLowerCase())
                            } else it
                        }?.toMutableList()
                        state.state.showInfo = "Your Event ID has been assigned."
                    }
                    AssignEventHashIdResult.AlreadyExists -> state.state.showError =
                        "Event ID already exists, please try with a different Event ID."
                }
                is APIResponse.Unauthorized -> state.state.unauthorized = true
                is APIResponse.Error -> state.state.showError = "Error occured, Please try again."
            }
            E.none<ProfileAction>()
        }

        is ProfileAction.PerformActionItemCompleted -> {
            state.state.waitingForAPI = null
            // A false result shows the generic error, and true shows nothing.
            if (!action.result)
                state.state.showError = "Error occured, Please try again."
            E.none()
        }
        is ProfileAction.FollowEvent -> {
            // This drops a second follow while one is in flight, and drops empty codes. The flag
            // set below is cleared only by FollowEventCompleted.
            if (state.state.followEventRequestInFlight || action.eventCode.isEmpty()) {
                E.none()
            } else {
                val follow: Follow by kodein.instance()
                state.state.followEventRequestInFlight = true
                follow.followEvent(action.eventCode, state.state.whitelabelId).asObservable()
                    .map { ProfileAction.FollowEventCompleted(it) }
            }
        }
        is ProfileAction.FollowEventCompleted -> {
            state.state.followEventRequestInFlight = false
            when (action.result) {
                // Nothing more to do here, because the in-flight flag was already cleared above.
                FollowEventResult.InvalidInput -> E.none()
                is FollowEventResult.EventFollowed -> {
                    // A copy of the list, with the followed event added, is stored back.
                    val myEvents = state.state.events.orEmpty().toMutableList()
                    // The event is added at the front only if its id is not present yet. Example:
                    // with [A, B], following C gives [C, A, B], and following A again leaves the
                    // list unchanged.
                    val indexInList = myEvents.indexOfFirst { it.id == action.result.event.id }
                    if (indexInList == -1) myEvents.add(0, action.result.event)
                    state.state.events = myEvents
                    val deviceDataSource: DeviceDataSource by kodein.instance()
                    val myDevice = state.state.device
                    // Two follow-ups are always queued: unmute the event and pull its channel. The
                    // device update is added only when a device is known.
                    val queries: MutableList<Observable<ProfileAction>> = mutableListOf(
                        observableOf(
                            ProfileAction.PerformActionItem(
                                action.result.event, EventActionItem.Unmute()
                            )
                        ),
                        observableOf(
                            ProfileAction.SyncFollowedEvent(
                                action.result.event
                            )
                        )
                    )

                    if (myDevice != null) {
                        queries.add(
                            deviceDataSource.update(
                                myDevice,
                                DeviceOperation.EventFollowed(action.result.event)
                            ).asObservable().flatMap { E.none<ProfileAction>() }
                        )
                    }

                    // merge subscribes to every queued stream and forwards each action they emit.
                    merge(*queries.toTypedArray())
                }
                FollowEventResult.FollowEventError -> {
                    state.state.showError = "Failed to follow event. Please try again."
                    E.none()
                }
                FollowEventResult.FollowEventErrorNotFound -> {
                    state.state.showError = "Invalid event id. Please type correct event id."
                    E.none()
                }
                FollowEventResult.FollowEventErrorAlreadyFollowed -> {
                    state.state.showInfo = "Event is already in your list!"
                    E.none()
                }
            }
        }
        is ProfileAction.EventUnfollowed -> {
            // Removes the event by id, then dispatches Mute for it. This mirrors the Unmute sent
            // after a follow.
            state.state.events = state.state.events?.filter { it.id != action.event.id }?.toMutableList()
            observableOf(ProfileAction.PerformActionItem(action.event, EventActionItem.Mute()))
        }
        is ProfileAction.ShowEvent -> {
            // The event is recorded in willShowEvent; this reducer never clears it.
            state.state.willShowEvent = action.event
            E.none()
        }
        is ProfileAction.AdminPermissionRequestCompleted -> {
            state.state.waitingForAPI = null
            when (action.result) {
                is APIResponse.Success -> {
                    // The response data is kept until ClearAdminPermissionRequest resets it to
                    // null.
                    state.state.permissionReqSent = action.result.data
                }
                is APIResponse.Error -> state.state.showError =
                    "Error occured, Please try again."
                is APIResponse.Unauthorized -> state.state.unauthorized = true
            }
            E.none()
        }
        ProfileAction.ClearAdminPermissionRequest -> {
            state.state.permissionReqSent = null
            E.none()
        }
        is ProfileAction.EventPhotoCountsUpdated -> {
            // After the counts are stored, every event's defaultCoverPhotoS3Key is recomputed in
            // place. It is built with PhotoEntity.s3Key when the event has a count entry with an
            // s3FileName. Otherwise it is set to null, overwriting any earlier key.
            state.state.eventPhotoCounts = action.photoCounts
            // for missing cover photos
            state.state.events?.forEach {
                val eventPhotoCount =
                    state.state.eventPhotoCounts?.find { eventPhotoCount ->
                        eventPhotoCount.event == it.id
                    }
                val s3filePath = eventPhotoCount?.s3FileName
                val coverPhotoS3Key = if (eventPhotoCount != null && s3filePath != null)
                    PhotoEntity.s3Key(it.id, s3filePath) else null
                it.defaultCoverPhotoS3Key = coverPhotoS3Key
            }

            E.none()
        }

        is ProfileAction.SyncFollowedEvent -> {
            // A Sync is obtained through the provider when invoked. The pull is filtered by the
            // event's channel, not by session or document id, and its result is discarded.
            val sync: () -> Sync by kodein.provider()
            sync().oneShotPull(
                SyncType.OneshotPull(
                    sessionId = null,
                    pullChannels = listOf(action.event.channel),
                    docIds = null
                )
            ).asObservable().flatMap { E.none<ProfileAction>() }
        }
    }
}
