package com.galsavia.common.screens

import com.galsavia.common.sdk.appStore
import com.obvarex.core.Store
import com.obvarex.core.ViewStore
import com.obvarex.features.AlbumPhotosAction
import com.obvarex.features.AppAction
import com.obvarex.features.EventHomeAction
import com.obvarex.features.FavoritesHomeAction
import com.obvarex.features.ProfileAction
import com.obvarex.features.SetWatermarkAction
import com.obvarex.features.global.GlobalAction
import com.obvarex.features.global.GlobalState

// The screens' view stores. Each is a new scope of the app store, since a view store disposes its
// store when its screen pauses.

// Scoped from the app store, so that it outlives ObvarexApp.resetStore().
val Store<GlobalState, GlobalAction>.globalViewStore
    get() = ViewStore(appStore.scope({ it.globalState }, { action: GlobalAction -> AppAction.Global(action) }))

fun AlbumPhotosViewStore() = ViewStore(appStore.scope({ it.albumPhotosState }, { action: AlbumPhotosAction -> AppAction.AlbumPhotos(action) }))

fun FavoritesHomeViewStore() = ViewStore(appStore.scope({ it.favoritesHomeState }, { action: FavoritesHomeAction -> AppAction.FavoritesHome(action) }))

fun EventHomeViewStore() = ViewStore(appStore.scope({ it.eventHomeState }, { action: EventHomeAction -> AppAction.EventHome(action) }))

fun onCreateViewStoreProvider() = { ViewStore(appStore.scope({ it.profileState }, { action: ProfileAction -> AppAction.Profile(action) })) }

val SetWatermarkViewStoreProvider = { ViewStore(appStore.scope({ it.setWatermarkState }, { action: SetWatermarkAction -> AppAction.SetWatermark(action) })) }
