/*
 * Hook that inspects each reduced action and collects follow-up actions. A favorites update
 * refreshes the favorites-home albums and the visible album's photos, but only while the grid
 * shows favorites. A successful favorite toggle, setting the favorites email and a successful
 * migration each lead to FetchFavorites. All decisions are made when the hook is called. The
 * returned closure hands back the list, which is empty when no case applies, and
 * fireMultipleParallely sends each entry.
 */
package com.obvarex.features.higherorderreducers

import com.obvarex.core.HigherOrderReducer
import com.obvarex.core.Reducer
import com.obvarex.core.StateHolder
import com.obvarex.entity.client.APIResponse
import com.obvarex.features.AlbumPhotosAction
import com.obvarex.features.AppAction
import com.obvarex.features.AppState
import org.kodein.di.DI
import com.obvarex.features.EventHomeAction
import com.obvarex.features.FavoritesHomeAction
import com.obvarex.features.PhotoGridContent
import com.obvarex.features.global.GlobalAction

internal val favoritesSideEffects: (StateHolder<AppState>, AppAction) -> () -> List<AppAction> = { holder, inputAction ->
    val actionsToDispatch = mutableListOf<AppAction>()

    when (inputAction) {
        is AppAction.EventHome -> {
            when (inputAction.value) {
                is EventHomeAction.FavoritesUpdated -> { // refresh the favorites albums and the visible album's photos
                    // For any other grid content, a favorites update produces no actions.
                    if (holder.state.photoGridContent == PhotoGridContent.Favorites) {
                        // Missing favorites or albums fall back to empty collections, so
                        // AlbumsUpdated is still sent, with an empty list if needed.
                        val favoritesMap = holder.state.favorites ?: emptyMap()
                        val albums = holder.state.albums ?: emptyList()

                        actionsToDispatch.add(
                            AppAction.FavoritesHome(FavoritesHomeAction.AlbumsUpdated(albums))
                        )

                        val visibleAlbum = holder.state.visibleAlbum
                        if (visibleAlbum != null) {
                            // If the visible album's id has no entry in the favorites map,
                            // PhotosUpdated is sent with an empty list, which clears the shown
                            // photos.
                            val favoritePhotosList =
                                favoritesMap.getOrDefault(visibleAlbum.id, emptyList())
                            actionsToDispatch.add(
                                AppAction.AlbumPhotos(
                                    AlbumPhotosAction.PhotosUpdated(favoritePhotosList)
                                )
                            )
                        }
                    }
                }
                else -> {
                }
            }
        }
        is AppAction.AlbumPhotos -> {
            when (val photosAction = inputAction.value) {
                is AlbumPhotosAction.ToggleFavoriteCompleted -> { // refetch favorites after a successful toggle
                    val result = photosAction.result
                    // A failed toggle triggers no refetch.
                    if (result is APIResponse.Success) {
                        actionsToDispatch.add(
                            AppAction.EventHome(EventHomeAction.FetchFavorites)
                        )
                    }
                }
                else -> {
                }
            }
        }
        is AppAction.FavoritesHome -> {
            when (inputAction.value) {
                is FavoritesHomeAction.SetEmailForFavorites -> {
                    // Every SetEmailForFavorites leads to a fetch, whatever the email value.
                    actionsToDispatch.add(AppAction.EventHome(EventHomeAction.FetchFavorites))
                }
                else -> {
                }
            }
        }
        is AppAction.Global -> when (val globalAction = inputAction.value) {
            is GlobalAction.OnMigrationComplete -> {
                // A failed migration dispatches nothing.
                if (globalAction.success) actionsToDispatch.add(
                    AppAction.EventHome(
                        EventHomeAction.FetchFavorites
                    )
                )
            }
            else -> {
            }
        }
        else -> {
        }
    }

    val result: () -> List<AppAction> = {
        actionsToDispatch
    }
    result
}

/**
 * Wraps the reducer so that the actions this hook decides on are sent after it.
 */
fun favoritesSideEffects(reducer: Reducer<AppState, DI, AppAction>): Reducer<AppState, DI, AppAction> =
    HigherOrderReducer.fireMultipleParallely(reducer, favoritesSideEffects)
