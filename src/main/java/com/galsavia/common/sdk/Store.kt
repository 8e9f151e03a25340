/*
 * Assembles the app-wide Store from an initial logged-out AppState with constants read from string
 * resources and a layered reducer. In that reducer, showToasts wraps appReducer, and
 * authSideEffects, favoritesSideEffects and migrateFavorites each wrap the previous layer. It also
 * uses a DI container whose sync and REST URLs can be overridden by system properties. Top-level
 * values initialize in textual order, so state, reducers and DI exist before Store.create runs.
 */
package com.galsavia.common.sdk

import com.badoo.reaktive.observable.Observable
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.sdk.higherorderreducers.showToasts
import com.obvarex.core.StateHolder
import com.obvarex.core.Store
import com.obvarex.effects.EffectsDI
import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import com.obvarex.features.appReducer
import com.obvarex.features.higherorderreducers.authSideEffects
import com.obvarex.features.higherorderreducers.favoritesSideEffects
import com.obvarex.features.higherorderreducers.migrateFavorites
import org.kodein.di.DI

// Initial state
val constantsState =
    ConstantsState(
        isDebug = false,
        whitelabelId = ObvarexApp.appContext.resources.getString(R.string.whitelabel_id),
        profileId = ObvarexApp.appContext.resources.getString(R.string.profile_id),
        obvarexWhitelabelId = "whitelabel-0"
    )

/**
 * The app starts logged out, with no authentication error. The constants read string resources,
 * so ObvarexApp.appContext must be set before these top-level values are first read.
 */
private val initialState =  AppState(
    constants = constantsState,
    auth = AuthState.LoggedOut(
        error = false
    )
)

// function reducer functions
val allReducers = migrateFavorites(favoritesSideEffects(authSideEffects(showToasts(appReducer))))
/**
 * Store.create takes a reducer value, so this lambda is invoked once when appStore is built and
 * simply yields allReducers.
 */
private val topReducer: () -> (StateHolder<AppState>, AppAction, DI) -> Observable<AppAction> = { allReducers }

// Dependency Injection
val di = EffectsDI(
    debug = false,
    "obvarex2",
    webSocketURLString = System.getProperty("obvarex.syncUrl", "wss://sync.app.example/sync"),
    restApiURLString = System.getProperty("obvarex.restApiUrl", "https://api.app.example/v1"),
    androidAppContext = ObvarexApp.appContext
).di

// Store
val appStore: Store<AppState, AppAction> = Store.create(initialState = initialState, reducer = topReducer(), di)

/**
 * Each read returns the same appStore instance, so every caller shares one store and its state.
 */
val store get() = appStore
