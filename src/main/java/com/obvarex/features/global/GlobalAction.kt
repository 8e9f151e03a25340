/*
 * Declares the closed set of app-wide actions. Each one is either a singleton object with no
 * payload or a data class carrying the value it reports, such as auth, profile, device, events or
 * sync state. Because the class is sealed, a `when` over GlobalAction can be exhaustive without an
 * else branch.
 */
package com.obvarex.features.global

import com.obvarex.entity.AuthState
import com.obvarex.entity.DeepLink
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.SyncState
import com.obvarex.entity.WhitelabelEntity
import com.obvarex.entity.utils.JourneyType

/**
 * Every subtype is declared in this file, so adding one makes exhaustive `when` expressions fail
 * to compile until the new case is handled.
 */
sealed class GlobalAction {

    object AppLaunched : GlobalAction()

    object LoadPrefs : GlobalAction()

    object ClearShowInfo : GlobalAction()

    /**
     * banner is typed Any, so the compiler checks nothing about what is passed here.
     */
    data class SnackbarDisplaying(val banner: Any) : GlobalAction()

    object SnackbarDismissed : GlobalAction()

    object ProviderLoginStarted : GlobalAction()

    object ProviderLoginFailed : GlobalAction()

    object ProviderLoginCancelled : GlobalAction()

    object Login : GlobalAction()

    data class Logout(val error: Boolean) : GlobalAction()

    data class AuthUpdated(val auth: AuthState, val isSilent: Boolean) : GlobalAction()

    data class ProfileUpdated(val profile: ProfileEntity): GlobalAction()

    data class WhitelabelUpdated(val whitelabel: WhitelabelEntity): GlobalAction()

    data class DeviceUpdated(val device: DeviceEntity): GlobalAction()

    data class AllEventsUpdated(val events: List<EventEntity>): GlobalAction()

    object ListenDBChanges : GlobalAction()

    /**
     * channels is a Set, so duplicate channel names collapse to one entry.
     */
    data class ContinuousSyncChannelsUpdated(val channels: Set<String>) : GlobalAction()

    data class ContinuousSyncStateUpdated(val state: SyncState): GlobalAction()

    data class FollowEvent(val channel: String) : GlobalAction()

    data class RegisterJourney(val journeyType: JourneyType) : GlobalAction()

    object ProcessNextJourney : GlobalAction()

    data class AppJourneyCreated(val appJourneyDocId: String) : GlobalAction()

    data class UpdateDeviceToken(val token: String) : GlobalAction()

    /**
     * deepLink is nullable, so this action can carry no link at all.
     */
    data class DeepLinkReceived(val deepLink: DeepLink?) : GlobalAction()

    data class ShowEvent(val event: EventEntity) : GlobalAction()

    object ClearLoginRequired : GlobalAction()

    object RunFavoriteMigration : GlobalAction()

    data class OnMigrationComplete(val success: Boolean) : GlobalAction()

    object ShowEventMissingWarning : GlobalAction()

    object EventMissingWarningShown : GlobalAction()
}
