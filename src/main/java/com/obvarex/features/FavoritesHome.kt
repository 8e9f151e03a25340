/*
 * Maps each favorites-home action onto the mutable state in the StateHolder and returns an
 * Observable of follow-up actions, or E.none() when nothing follows. Start subscribes to the
 * albums of the current event and feeds each emission back as AlbumsUpdated. ShareFavorites calls
 * the client and feeds its result back as ShareFavoritesCompleted. Dependencies are resolved from
 * DI inside the branch that needs them. Start needs event to be set, and AlbumsUpdated needs
 * favorites, keyed by album id.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.Prefs
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.AlbumDataSource
import org.kodein.di.DI
import org.kodein.di.instance

val favoritesHomeReducer: (StateHolder<FavoritesHomeState>, FavoritesHomeAction, DI) -> Observable<FavoritesHomeAction> = reducer@{ state, action, di ->
    when (action) {
        FavoritesHomeAction.Start -> {
            // With no event nothing is subscribed, so AlbumsUpdated never arrives.
            val event = state.state.event ?: return@reducer E.none()
            val albumsDS by di.instance<AlbumDataSource>()
            merge(
                albumsDS.liveAlbums(event).map {
                    FavoritesHomeAction.AlbumsUpdated(it)
                },
            )
        }

        is FavoritesHomeAction.AlbumsUpdated -> {
            // When favorites are not loaded, the update is dropped and albums keeps its previous
            // value.
            val favorites = state.state.favorites ?: return@reducer E.none()
            // Only albums holding at least one favorite are kept, as copies, so the event home's
            // album objects keep their own counts.
            state.state.albums = action.albums.filter { favorites.keys.contains(it.id) }.map { it.copy() }
            state.state.albums.forEach {
                // The count comes from favorites, not from the album. For example, an album with
                // three favorites gets photoCount 3 and the cover key of the first favorite, while
                // an empty list gives 0 and a null cover.
                it.photoCount = favorites[it.id]?.size ?: 0
                it.defaultCoverPhotoS3Key = favorites[it.id]?.firstOrNull()?.getS3Key()
            }
            E.none()
        }

        is FavoritesHomeAction.ShowAlbum -> {
            state.state.willShowAlbum = action.album
            E.none()
        }

        is FavoritesHomeAction.ShareFavorites -> {
            val event = state.state.event ?: return@reducer E.none()
            val email = state.state.emailForFavorites ?: return@reducer E.none()
            val client by di.instance<Client>()
            // loading stays true until ShareFavoritesCompleted clears it.
            state.state.loading = true
            client.shareFavorites(
                email,
                event.id,
                null,
                action.photographerEmail
            ).asObservable().map {
                FavoritesHomeAction.ShareFavoritesCompleted(it, action.photographerEmail)
            }
        }

        is FavoritesHomeAction.ShareFavoritesCompleted -> {
            state.state.loading = false
            // loading is cleared before this check, so without a profile the result is dropped
            // silently but loading still ends.
            state.state.profile ?: return@reducer E.none()
            if (action.result is APIResponse.Success) {
                state.state.showInfo = "Email sent to your photographer (${action.photographerEmail})."
            } else {
                state.state.showError = "Failed to share Favorites. Please try again."
            }
            E.none()
        }

        is FavoritesHomeAction.SetEmailForFavorites -> {
            val keyValueStore by di.instance<KeyValueStore>()
            // The address is written to the key-value store under Prefs.EmailForFavorites and also
            // kept in state for ShareFavorites.
            keyValueStore.putString(Prefs.EmailForFavorites.key, action.email)
            state.state.emailForFavorites = action.email
            E.none()
        }
    }
}
