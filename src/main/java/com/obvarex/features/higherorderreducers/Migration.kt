/*
 * Hook that starts the favorites migration at most once. It fires when the migrated flag is not
 * true (null counts as not migrated), continuous sync is not offline and an email for favorites is
 * set. It then marks the state migrated and yields RunFavoriteMigration. Otherwise the closure
 * returns null.
 */
package com.obvarex.features.higherorderreducers

import com.obvarex.core.HigherOrderReducer
import com.obvarex.core.Reducer
import com.obvarex.core.StateHolder
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import org.kodein.di.DI
import com.obvarex.features.global.GlobalAction

internal val migrateFavorites: (StateHolder<AppState>, AppAction) -> () -> AppAction? = { holder, _ ->
    var nextAction: AppAction? = null

    if (holder.state.isFavoritesMigrated != true && !holder.state.continuousSync.isOffline) {
        val emailForFavorites = holder.state.emailForFavorites
        if (emailForFavorites != null) {
            // The flag is set when the decision is made, so actions reduced before the migration
            // runs do not request it again.
            holder.state.isFavoritesMigrated = true
            nextAction = AppAction.Global(GlobalAction.RunFavoriteMigration)
        }
    }

    val result: () -> AppAction? = {
        nextAction
    }
    result
}

/**
 * Wraps the reducer so that the actions this hook decides on are sent after it.
 */
fun migrateFavorites(reducer: Reducer<AppState, DI, AppAction>): Reducer<AppState, DI, AppAction> =
    HigherOrderReducer.fireOnMainThreadIfNotNull(reducer, migrateFavorites)
