package com.obvarex.features

import com.obvarex.core.Store
import com.obvarex.core.ViewStore

/**
 * The create-event screen's view of the app store.
 */
fun CreateEventViewStore(store: Store<AppState, AppAction>) =
    ViewStore(store.scope({ it.createEvent }, { action: CreateEventAction -> AppAction.CreateEvent(action) }))
