/*
 * Reduces app-wide actions. Actions mutate the shared GlobalState in place, synchronously, and
 * return an Observable of further GlobalActions. Several of those actions (ListenDBChanges,
 * LoadPrefs, ProcessNextJourney, RegisterJourney) are cases of this same reducer, so work is
 * chained by emitting actions. Stores, data sources and the API client are pulled from the DI
 * container inside the cases that need them. Launch fans out into auth, the initial fetch, live
 * database listeners, sync monitoring and preference loading. Device updates, event lists and
 * journey registration then feed one another through the shared state.
 */
package com.obvarex.features.global

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.concatWith
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.map
import com.badoo.reaktive.single.singleOf
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.AuthState
import com.obvarex.entity.Device
import com.obvarex.entity.EncryptedKeyValueStore
import com.obvarex.entity.EventEntity
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.Prefs
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.ContinuousSyncActionInput
import com.obvarex.entity.db.DeviceCreateInput
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.DeviceOperation
import com.obvarex.entity.db.JourneyDataSource
import com.obvarex.entity.db.LegacyFavoritesDataSource
import com.obvarex.entity.db.ProfileDataSource
import com.obvarex.entity.db.SharedContinuousSync
import com.obvarex.entity.db.updatedChannels
import com.obvarex.entity.utils.isEventMuted
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.session
import com.obvarex.entity.syncGatewaySessionId
import com.obvarex.entity.userId
import com.obvarex.log.Log
import com.obvarex.log.Tag
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.db.Database
import kotlinx.serialization.decodeFromString
import org.kodein.di.DI
import org.kodein.di.instance
import java.util.NoSuchElementException

/**
 * State assignments in a branch body happen as soon as the reducer is called. Work wrapped in
 * observableFromFunction or in returned Single/Observable chains runs only once the returned
 * Observable is subscribed.
 */
val globalReducer: (StateHolder<GlobalState>, GlobalAction, DI) -> Observable<GlobalAction> = { holder, action, di -> when (action) {
    GlobalAction.AppLaunched -> with(holder.state) {
        // merge gives no order among the five streams, so LoadPrefs may be handled before or after
        // the first device or event update arrives.
        merge(updateAuthOnLaunch(di),
            fetchInitialDocs(di),
            observableOf(GlobalAction.ListenDBChanges),
            monitorContinuousSync(di),
            observableOf(GlobalAction.LoadPrefs)
        )
    }
    is GlobalAction.DeepLinkReceived -> { holder.state.deepLink = action.deepLink; E.none() }
    // Each preference overwrites state only when a stored value exists, so a missing key leaves
    // the state's current value in place.
    GlobalAction.LoadPrefs -> {
        val keystore: KeyValueStore by di.instance()
        keystore.getBoolean(Prefs.FavoritesMigrated.key)?.let { holder.state.isFavoritesMigrated = it }
        keystore.getBoolean(Prefs.WatermarkOn.key)?.let { holder.state.isWatermarkOn = it }
        keystore.getInt(Prefs.SlideShowIntervalIndex.key)?.let { holder.state.slideShowIndex = it }
        keystore.getString(Prefs.EmailForFavorites.key)?.let { holder.state.emailForFavorites = it }

        // Comparing with != true treats a never-written key (null) like false, so the check
        // repeats until the flag is stored. The legacy database lookup is deferred into
        // observableFromFunction. When no legacy DB exists, EventMissingWarningShown is emitted
        // directly, which stores the flag so later launches skip the check.
        if(keystore.getBoolean(Prefs.MissingEventAlertShown.key) != true) {
            observableFromFunction {
                val db: Database by di.instance()
                if(db.doesLegacyDBExist()) GlobalAction.ShowEventMissingWarning
                else GlobalAction.EventMissingWarningShown
            }
        } else E.none()
    }
    GlobalAction.ClearShowInfo -> { holder.state.showError = null; holder.state.showInfo = null; E.none() }
    is GlobalAction.ProfileUpdated -> {
        // Channel lists are compared with != before the profile is replaced, and on any difference
        // the whole new list is followed, not only additions. Example: current [a, b] and new [a,
        // b, c] emits FollowEvent for a, b and c. On the first profile the current list is null,
        // so every channel is followed. An identical list emits nothing.
        val currentChannels = holder.state.profile?.sampleEventChannels
        val updatedList = if(currentChannels != action.profile.sampleEventChannels) action.profile.sampleEventChannels else null
        holder.state.profile = action.profile
        updatedList?.let {
            merge(
                *updatedList.map { observableOf(GlobalAction.FollowEvent(it)) }.toTypedArray()
            )
        } ?: E.none()
    }
    is GlobalAction.WhitelabelUpdated -> { holder.state.whitelabel = action.whitelabel;
    // After the whitelabel is stored, the result of updateContinuousSync becomes this action's
    // output.
    holder.state.updateContinuousSync(di)
    }
    is GlobalAction.DeviceUpdated -> {
        // The device is stored first because the sort and mute checks below read
        // holder.state.device.
        holder.state.device = action.device
        // This list collects the events that are not muted after recomputation; they are sent below
        // as an UnMute operation.
        val newlyUnMutedEvents = arrayListOf<EventEntity>()
        holder.state.allEvents?.let {
            // Re-sorting is skipped while allEvents is still null, that is, before the first
            // AllEventsUpdated.
            holder.state.allEvents = sortedEvents(holder.state.device, holder.state.auth.userId(), it)
        }
        holder.state.allEvents?.forEach {
            // The == true comparison counts an event as not muted when no device is known, so in
            // that case every event is collected.
            it.isMuted = holder.state.device?.let { device -> device.isEventMuted(it) } == true
            if(!it.isMuted) newlyUnMutedEvents.add(it)
        }
        val client: Client by di.instance()
        // The upsert's emissions are dropped through flatMap. When unmuted events exist, the local
        // UnMute update is placed to run before the upsert. Afterwards, if no app journey document
        // exists yet, ProcessNextJourney is appended, so journeys queued while the device was null
        // start being handled.
        client.upsertDevice(Device.map(action.device)).asObservable().run {
            if(newlyUnMutedEvents.isEmpty()) flatMap { E.none<GlobalAction>() }
            else {
                val deviceDS: DeviceDataSource by di.instance()
                deviceDS.update(action.device, DeviceOperation.UnMute(newlyUnMutedEvents)).asObservable().concatWith(this).flatMap { E.none<GlobalAction>() }
            }
        }.run { if(holder.state.appJourneyDocId != null) this else concatWith(observableOf(GlobalAction.ProcessNextJourney)) }
    }
    // Opens the three long-lived listeners. Each emission becomes an action that re-enters this
    // reducer: device changes arrive as DeviceUpdated and profile changes as ProfileUpdated.
    GlobalAction.ListenDBChanges -> {
        val eventsUpdates = eventsLiveQuery(di, holder)
        val deviceDS: DeviceDataSource by di.instance()
        // The device record is created or updated from the current session, whitelabel id and
        // maximum supported event build, then monitored for later changes.
        val deviceUpdates = deviceDS.upsertDeviceAndMonitor(
            DeviceCreateInput(session = holder.state.auth.session(), null, whitelabelId = holder.state.constants.whitelabelId, maxEventBuildSupported = holder.state.constants.maxEventBuildSupported)
        ).map { GlobalAction.DeviceUpdated(it) }
        val profileDS: ProfileDataSource by di.instance()
        merge(
            eventsUpdates,
            deviceUpdates,
            profileDS.liveProfile(holder.state.constants.profileId).map { GlobalAction.ProfileUpdated(it) }
        )
    }
    is GlobalAction.AllEventsUpdated -> {
        val sync: SharedContinuousSync by di.instance()
        // Channels of the incoming events are deduplicated into a set and added to the channels
        // already tracked for continuous sync. The merged set is stored before the events are
        // sorted.
        action.events.map { it.channel }.toSet().let {
            val newChannels = ContinuousSyncActionInput.Add(it).updatedChannels(holder.state.continuousSync.channels)
            holder.state.continuousSync.channels = newChannels.toSet()
            holder.state.allEvents = sortedEvents(holder.state.device, holder.state.auth.userId(), action.events)
            // visibleEvent is swapped for the new instance with the same id, so it reflects the
            // refreshed data. If that id is no longer in the list, the old reference is kept.
            holder.state.allEvents?.firstOrNull { event -> event.id == holder.state.visibleEvent?.id }?.let { event -> holder.state.visibleEvent = event }
            val newlyUnMutedEvents = arrayListOf<EventEntity>()
            holder.state.allEvents?.forEach {
                it.isMuted = holder.state.device?.let { device -> device.isEventMuted(it) } == true
                if(!it.isMuted) newlyUnMutedEvents.add(it)
                val photoCount = holder.state.eventPhotoCounts.firstOrNull { eventPhotoCount -> eventPhotoCount.event == it.id }
                // A matching photo count with a file name sets the cover key, and a match whose
                // s3FileName is null clears it. Events with no matching count keep their current
                // key.
                if(photoCount != null) it.defaultCoverPhotoS3Key = photoCount.s3FileName?.let { s3FileName -> PhotoEntity.s3Key(it.id, s3FileName) }
            }
            val deviceDS: DeviceDataSource by di.instance()
            // The device is read once here, so the UnMute update below uses the device as it was
            // when this action was reduced.
            val device = holder.state.device
            // The merged channels are pushed to the sync gateway first. The UnMute update runs
            // only after that, and only with a known device and at least one unmuted event.
            observableFromFunction { sync.updateSharedContinuousChannels(holder.state.auth.syncGatewaySessionId(), newChannels) }.flatMap {
                if(device != null && newlyUnMutedEvents.isNotEmpty()) deviceDS.update(device, DeviceOperation.UnMute(newlyUnMutedEvents)).asObservable().flatMap { E.none<GlobalAction>() }
                else E.none()
            }
        }
    }
    is GlobalAction.Login -> when (val s = holder.state.auth) {
        is AuthState.LoggedOut -> E.none()
        is AuthState.ProviderOnlyLoggedIn -> {
            val api: Client by di.instance()
            // Only a provider-only session calls the API. A success continues through
            // handleRegisterSuccess, while any other response emits Logout(true). LoggedOut and
            // LoggedIn states ignore Login.
            api.loginOrRegister(s.session).asObservable().flatMap {
                if(it is APIResponse.Success) handleRegisterSuccess(di, s.session, it.data) else observableOf(GlobalAction.Logout(true))
            }
        }
        is AuthState.LoggedIn -> E.none()
    }
    is GlobalAction.Logout -> {
        val keystore: EncryptedKeyValueStore by di.instance()
        holder.state.unauthorized = false
        // The unauthorized flag is cleared immediately, but both stored sessions are cleared only
        // on subscription, just before AuthUpdated reports LoggedOut with the action's error.
        observableFromFunction { keystore.clearAuthProviderSession(); keystore.clearAuthSession(); GlobalAction.AuthUpdated(AuthState.LoggedOut(action.error), false) }
    }
    is GlobalAction.AuthUpdated -> holder.state.postAuthUpdated(di, action)
    GlobalAction.ProviderLoginStarted -> { E.none() }
    GlobalAction.ProviderLoginFailed -> { /** Loading hide, errorshow */ holder.state.loadingLogin = null; holder.state.showError = "Login error."; E.none() }
    GlobalAction.ProviderLoginCancelled -> { /** Loading hide */ holder.state.loadingLogin = null; E.none() }
    is GlobalAction.SnackbarDisplaying -> { holder.state.banner = action.banner; E.none() }
    GlobalAction.SnackbarDismissed -> { holder.state.banner = null; E.none() }
    is GlobalAction.ContinuousSyncChannelsUpdated -> { holder.state.continuousSync.channels = action.channels; E.none() }
    is GlobalAction.ContinuousSyncStateUpdated -> holder.state.postContinuousSyncUpdated(action)
    is GlobalAction.FollowEvent -> holder.state.follow(di, action)
    is GlobalAction.RegisterJourney -> {
        val currentDevice = holder.state.device
        // Journeys are handled one at a time: while one is in progress, or before a device is
        // known, new ones wait in journeyToProcess. Example: A then B arrive with no app journey
        // doc. A sets the flag, is queued and creates the doc, and B is queued. AppJourneyCreated
        // stores the doc, and ProcessNextJourney clears the flag and re-dispatches A. A's
        // completion then re-dispatches B.
        if(holder.state.processingJourney || currentDevice == null) {
            holder.state.journeyToProcess.add(action.journeyType)
            E.none()
        } else {
            holder.state.processingJourney = true
            val journeyDS: JourneyDataSource by di.instance()
            with(journeyDS) {
                holder.state.appJourneyDocId?.let { doc ->
                    val session = holder.state.auth.session()
                    val client: Client by di.instance()
                    // The event is added to the app journey document, and when addEvent yields a
                    // request it is uploaded through upsertJourneys. Either way,
                    // ProcessNextJourney follows to release the flag.
                    addEvent(appJourneyDocId = doc, journeyType = action.journeyType, device = currentDevice, auth = session).flatMap { req ->
                        req?.let { client.upsertJourneys(listOf(it)) } ?: singleOf(null)
                    }.asObservable().flatMap { observableOf(GlobalAction.ProcessNextJourney) }
                } ?: run {
                    /** Remember journey to process when app journey is created */
                    holder.state.journeyToProcess.add(action.journeyType)
                    // If createJourney yields no document, no action is emitted.
                    createJourney(currentDevice, null).asObservable().flatMap { doc -> doc?.let { observableOf(GlobalAction.AppJourneyCreated(doc)) } ?: E.none<GlobalAction>() }
                }
            }
        }
    }
    GlobalAction.ProcessNextJourney -> {
        holder.state.processingJourney = false
        // Clearing the flag first lets the re-dispatched RegisterJourney pass the in-progress
        // check. An empty queue makes remove throw NoSuchElementException, which ends the chain
        // with no action.
        try { val nextJourney = holder.state.journeyToProcess.remove(); observableOf(GlobalAction.RegisterJourney(nextJourney)) } catch (e: NoSuchElementException) { E.none() }
    }
    is GlobalAction.AppJourneyCreated -> { holder.state.appJourneyDocId = action.appJourneyDocId; observableOf(GlobalAction.ProcessNextJourney) }
    is GlobalAction.UpdateDeviceToken -> { holder.state.deviceToken = action.token; holder.state.device?.takeUnless { it.token == action.token }?.let {
        val deviceDS: DeviceDataSource by di.instance()
        deviceDS.update(it, DeviceOperation.UpdateToken(action.token)).asObservable().flatMap { sync ->
            E.none<GlobalAction>()
        }
    } ?: E.none() }
    is GlobalAction.ShowEvent -> { holder.state.visibleEvent = action.event; E.none() }
    GlobalAction.ClearLoginRequired -> { holder.state.loginRequired = null; E.none() }
    // Migration runs only when an email for favorites has been set.
    GlobalAction.RunFavoriteMigration -> holder.state.emailForFavorites?.let { email ->
        val legacyFavDS: LegacyFavoritesDataSource by di.instance()
        val client: Client by di.instance()
        val keyValueStore: KeyValueStore by di.instance()
        // All legacy favorites are read, their count is logged, and they are sent to
        // migrateFavorites with that email.
        legacyFavDS.getAllFavorites().flatMap {
            Log.i(Tag.Migrations, "Migrating count-${it.size}")
            client.migrateFavorites(email, it)
        }.map { migrationResponse -> migrationResponse.run {
            // On success the legacy source is marked complete and FavoritesMigrated is persisted,
            // so LoadPrefs restores it on later launches. Any other response reports failure,
            // which sets isFavoritesMigrated to false.
            if(this is APIResponse.Success<*>) {
                Log.i(Tag.Migrations, "Migration success. Remove db and set preferences.")
                legacyFavDS.migrationCompleted()
                keyValueStore.putBoolean(Prefs.FavoritesMigrated.key, true)
                GlobalAction.OnMigrationComplete(success = true)
            } else {
                GlobalAction.OnMigrationComplete(success = false)
            }
        } }.asObservable()
    } ?: E.none()
    is GlobalAction.OnMigrationComplete -> { holder.state.isFavoritesMigrated = action.success; E.none() }
    GlobalAction.ShowEventMissingWarning -> { holder.state.shouldPresentEventsMissingWarning = true; E.none() }
    GlobalAction.EventMissingWarningShown -> {
        holder.state.shouldPresentEventsMissingWarning = false
        val kvs: KeyValueStore by di.instance()
        // Persisting the flag stops LoadPrefs from checking the legacy database on later launches.
        kvs.putBoolean(Prefs.MissingEventAlertShown.key, true)
        E.none()
    }
    } }

/**
 * Reads the string stored under key and decodes it as JSON into T. A missing key gives null, and
 * text that does not decode makes decodeFromString throw.
 */
private inline fun<reified T> KeyValueStore.loadSerializablePrefs(key: String): T? = getString(key)?.let { jsonSerializer.decodeFromString(it) }
