/*
 * Builds the app-wide reducer by handing ten feature reducers to combine, each wrapped in
 * pullback. Each wrapped reducer is paired with the AppState property it works on and the matching
 * AppAction mapper. The combined reducer takes a StateHolder of AppState, an AppAction and a DI
 * container, and returns an Observable of AppAction.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.obvarex.core.StateHolder
import com.obvarex.core.combine
import com.obvarex.core.pullback
import com.obvarex.features.global.globalReducer
import org.kodein.di.DI

/**
 * The pullback calls all share one shape: a feature reducer, a property reference into AppState, a
 * mapper from AppAction's companion, and an identity lambda as the last argument. To add a
 * feature, add one more such pullback with its own state property and mapper.
 */
val appReducer: (StateHolder<AppState>, AppAction, DI) -> Observable<AppAction> = combine(
    pullback(
        globalReducer,
        AppState::globalState,
        AppAction.globalMapper(),
        { it }
    ),
    pullback(
        settingsReducer,
        AppState::settingsState,
        AppAction.settingsMapper(),
        { it }
    ),
    pullback(
        profileReducer,
        AppState::profileState,
        AppAction.profileMapper(),
        { it }
    ),
    pullback(
        createEventReducer,
        AppState::createEvent,
        AppAction.createEventMapper(),
        { it }
    ),
    pullback(
        eventHomeReducer,
        AppState::eventHomeState,
        AppAction.eventHomeMapper(),
        { it }
    ),
    pullback(
        albumPhotosReducer,
        AppState::albumPhotosState,
        AppAction.albumPhotosMapper(),
        { it }
    ),
    pullback(
        favoritesHomeReducer,
        AppState::favoritesHomeState,
        AppAction.favoritesHomeMapper(),
        { it }
    ),
    pullback(
        setWatermarkReducer,
        AppState::setWatermarkState,
        AppAction.setWatermarkMapper(),
        { it }
    ),
    pullback(
        postsReducer,
        AppState::postsState,
        AppAction.postsMapper(),
        { it }
    ),
    pullback(
        myPhotosReducer,
        AppState::myPhotosState,
        AppAction.myPhotosMapper(),
        { it }
    )
)
