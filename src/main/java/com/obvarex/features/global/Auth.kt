/*
 * Turns authentication changes into global state updates and follow-up actions. postAuthUpdated
 * stores the new auth state, re-sorts loaded events for the new user, sets user-facing messages
 * and picks effects by state kind. Login and logout both refresh continuous sync and the device
 * record and, unless silent, emit a journey event; a provider-only session is saved and followed
 * by a Login action. handleRegisterSuccess pulls the user document once, decodes it on the io
 * scheduler and emits either a logged-in AuthUpdated or an error-flagged logged-out one.
 */
package com.obvarex.features.global

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.core.E
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.AuthState
import com.obvarex.entity.EncryptedKeyValueStore
import com.obvarex.entity.SyncStateError
import com.obvarex.entity.UserEntity
import com.obvarex.entity.client.RegisterAPIResponse
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.DeviceDataSource
import com.obvarex.entity.db.DeviceOperation
import com.obvarex.entity.db.Sync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.session
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement
import org.kodein.di.DI
import org.kodein.di.instance
import org.kodein.di.provider

fun GlobalState.postLoginEffects(
    di: DI,
    action: GlobalAction.AuthUpdated
): Observable<GlobalAction> =
    merge(
        updateContinuousSync(di),
        updateDevice(di),
        if (action.isSilent) {
            // Silent updates emit no journey event, so the merged stream carries only the sync and
            // device effects.
            E.none()
        } else {
            observableOf(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.LOGIN)))
        }
    )

fun GlobalState.postLogoutEffects(
    di: DI,
    action: GlobalAction.AuthUpdated
): Observable<GlobalAction> =
    merge(
        updateContinuousSync(di),
        updateDevice(di),
        if (action.isSilent) {
            E.none()
        } else {
            // Same shape as postLoginEffects; only the journey event type differs.
            observableOf(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.LOGOUT)))
        }
    )

private fun GlobalState.updateDevice(di: DI): Observable<GlobalAction> {
    // With no known device there is nothing to update, so no effect runs.
    val device = device ?: return E.none()
    val deviceDS by di.instance<DeviceDataSource>()
    // auth has already been assigned by postAuthUpdated, so the device receives the new session.
    val action = DeviceOperation.AuthUpdated(auth.session())
    // The update result is discarded: flatMap to E.none() makes this a side effect that emits no
    // actions.
    return deviceDS.update(device, action)
        .asObservable()
        .flatMap { E.none() }
}

fun handleRegisterSuccess(
    di: DI,
    session: AuthProviderSession,
    response: RegisterAPIResponse
): Observable<GlobalAction> {
    // sync() is called once below, resolving the instance at that moment.
    val sync by di.provider<Sync>()
    val serverSessionToSave = AuthServerSession(response.userId, session, response.sessionId)
    val keyValueStore by di.instance<EncryptedKeyValueStore>()

    // Pulls only the new user's document for this session before anything is read locally.
    return sync().oneShotPull(
        SyncType.OneshotPull(response.sessionId, null, listOf(serverSessionToSave.userDocId))
    ).asObservable().flatMap { syncState ->
        when (syncState.error) {
            null -> {
                val db by di.instance<Database>()
                val userDocId = serverSessionToSave.userDocId
                // Reads the pulled user document and decodes it; failures yield null
                singleFromFunction {
                    var user: UserEntity? = null
                    try {
                        Log.i(Tag.DB, "getDocument docId: $userDocId thread ${Thread.currentThread().name}")
                        val document = db.getDocument(userDocId)
                        Log.i(Tag.DB, "getDocument docId: $userDocId doc: $document")
                        // A missing document or a null JSON element also leaves user null and
                        // leads to the logged-out branch.
                        if (document != null) {
                            val element = document.toJsonElement()
                            if (element != null) {
                                user = jsonSerializer.decodeFromJsonElement<UserEntity?>(element)
                            }
                        }
                    } catch (e: Exception) {
                        RLog.e(Tag.DB, "Failed to serialize docId: $userDocId error: ${e.message}")
                    }
                    user
                }
                    .subscribeOn(ioScheduler)
                    .asObservable()
                    .flatMap { entity ->
                        if (entity != null) {
                            observableFromFunction {
                                // The server session is stored only after the user decoded, so a
                                // failed lookup saves nothing here.
                                keyValueStore.save(serverSessionToSave)
                                GlobalAction.AuthUpdated(
                                    auth = AuthState.LoggedIn(serverSessionToSave, entity),
                                    isSilent = false
                                )
                            }
                        } else {
                            // A missing or undecodable user is reported the same way as a sync
                            // error.
                            observableOf(GlobalAction.AuthUpdated(AuthState.LoggedOut(true), false))
                        }
                    }
            }

            // Every sync error ends as LoggedOut(true) with isSilent false, so postAuthUpdated
            // shows the authentication error message.
            SyncStateError.OFFLINE,
            SyncStateError.UNKNOWN,
            SyncStateError.UNAUTHORIZED -> observableOf(
                GlobalAction.AuthUpdated(
                    AuthState.LoggedOut(true),
                    false
                )
            )
        }
    }
}

fun GlobalState.postAuthUpdated(di: DI, action: GlobalAction.AuthUpdated): Observable<GlobalAction> {
    // Assigned first so the effects built below read the new session.
    auth = action.auth
    // Events are re-sorted only when already loaded; a null list stays null.
    allEvents?.let { events ->
        allEvents = sortedEvents(device, action.auth.session()?.userId, events)
    }
    return when (action.auth) {
        is AuthState.LoggedIn -> {
            // Clears the spinner text that the provider-only branch sets while the account is
            // being set up.
            loadingLogin = null
            if (!action.isSilent) {
                showInfo = "Successfully Logged in!"
            }
            postLoginEffects(di, action)
        }

        is AuthState.LoggedOut -> {
            loadingLogin = null
            if (!action.isSilent) {
                // E.g. LoggedOut(true) from handleRegisterSuccess shows the error message;
                // LoggedOut(false) shows the logout notice.
                if (action.auth.error) {
                    showError = "Authentication Error. Please Login."
                } else {
                    showInfo = "Successfully Logged out!"
                }
            }
            postLogoutEffects(di, action)
        }

        is AuthState.ProviderOnlyLoggedIn -> {
            if (!action.isSilent) {
                loadingLogin = "Setting up your account.."
            }
            val keystore by di.instance<EncryptedKeyValueStore>()
            // Saves the provider session on subscription, then emits Login; this branch runs no
            // sync or device update.
            observableFromFunction {
                keystore.save(action.auth.session)
                GlobalAction.Login
            }
        }
    }
}
