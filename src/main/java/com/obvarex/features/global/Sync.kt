/*
 * Turns continuous-pull updates into global actions, stores each new sync state with a matching
 * status banner, and rebuilds the set of channels the shared continuous sync follows. Updates from
 * monitorContinuousSync arrive as ContinuousSyncStateUpdated, which postContinuousSyncUpdated
 * stores before it sets bannerInfo or emits a Logout. updateContinuousSync builds an Overwrite
 * input from constants, the whitelabel and the auth session. It pushes the resulting channels to
 * the shared sync with the gateway session id, then emits them so the state can record them.
 */
package com.obvarex.features.global

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.observableOf
import com.obvarex.core.E
import com.obvarex.entity.BannerInfo
import com.obvarex.entity.SyncState
import com.obvarex.entity.SyncStateError
import com.obvarex.entity.db.ContinuousSyncActionInput
import com.obvarex.entity.db.SharedContinuousSync
import com.obvarex.entity.db.updatedChannels
import com.obvarex.entity.session
import com.obvarex.entity.syncGatewaySessionId
import com.obvarex.entity.userDataChannel
import com.obvarex.entity.userEventsChannel
import com.obvarex.entity.utils.isObvarexApp
import com.obvarex.entity.utils.isUserAdmin
import org.kodein.di.DI
import org.kodein.di.instance

fun GlobalState.monitorContinuousSync(di: DI): Observable<GlobalAction> {
    val sync: SharedContinuousSync by di.instance()
    return sync.monitorContinuousPull()
        .map { m -> GlobalAction.ContinuousSyncStateUpdated(m.state) }
}

fun GlobalState.postContinuousSyncUpdated(action: GlobalAction.ContinuousSyncStateUpdated): Observable<GlobalAction> {
    // The state is stored before the branch, so it is recorded even in the unauthorized case,
    // which leaves bannerInfo untouched.
    continuousSync = continuousSync.copy(state = action.state)

    // sets the banner for the new sync state; an unauthorized error logs out instead
    return when (val state = action.state) {
        SyncState.Busy -> {
            bannerInfo = BannerInfo("Sync is in progress..")
            E.none()
        }
        is SyncState.Error -> {
            when (state.error) {
                SyncStateError.OFFLINE -> {
                    bannerInfo = BannerInfo(
                        "You have lost connection to the Internet. This app is offline."
                    )
                    E.none()
                }
                SyncStateError.UNAUTHORIZED -> {
                    // No banner is set here; the only effect is the emitted Logout(true) action.
                    observableOf<GlobalAction>(GlobalAction.Logout(true))
                }
                SyncStateError.UNKNOWN -> {
                    bannerInfo = BannerInfo(
                        "Connection error. This app is offline."
                    )
                    E.none()
                }
            }
        }
        SyncState.Done -> {
            // Outside debug builds a finished sync clears the banner.
            bannerInfo = if (constants.isDebug) BannerInfo("Sync Complete.") else null
            E.none()
        }
    }
}

fun GlobalState.updateContinuousSync(di: DI): Observable<GlobalAction> {
    val sync: SharedContinuousSync by di.instance()

    val input = getContinuousSyncInput()
    // The input and the current channel set go to updatedChannels, and the same result is both
    // sent to the shared sync and returned in the action.
    val newChannels = input.updatedChannels(continuousSync.channels)
    // This push happens when the function is called, not when the returned observable is
    // subscribed.
    sync.updateSharedContinuousChannels(auth.syncGatewaySessionId(), newChannels)

    return observableOf(GlobalAction.ContinuousSyncChannelsUpdated(newChannels.toMutableSet()))
}

private fun GlobalState.getContinuousSyncInput(): ContinuousSyncActionInput {
    val whitelabelId = constants.whitelabelId
    val profileId = constants.profileId

    // These four channels end up in every input this function returns.
    val channelsToReset = setOf(
        "channelOpen",
        whitelabelId,
        profileId,
        "$whitelabelId-posts"
    )
    // With no whitelabel, the input holds only the reset channels, so channels from the current
    // set are not carried over.
    val whitelabel = whitelabel ?: return ContinuousSyncActionInput.Overwrite(channelsToReset)
    // Otherwise the current channels are kept and the reset ones added, so a repeated call does
    // not drop anything already followed.
    val channelsToKeep = continuousSync.channels.toMutableSet().apply {
        addAll(channelsToReset)
    }
    val loginSession = auth.session()
    if (loginSession == null) {
        // When logged out, only "channelLoggedIn" is removed; other entries from the current set
        // stay.
        channelsToKeep.remove("channelLoggedIn")
    } else {
        channelsToKeep.addAll(
            setOf(
                "channelLoggedIn",
                loginSession.userId,
                loginSession.userDataChannel
            )
        )
        val isAdmin = whitelabel.isUserAdmin(constants.isObvarexApp(), auth)
        if (isAdmin) {
            // Only admins, as judged by isUserAdmin, also get the user events channel.
            channelsToKeep.add(loginSession.userEventsChannel)
        }
    }

    return ContinuousSyncActionInput.Overwrite(channelsToKeep)
}
