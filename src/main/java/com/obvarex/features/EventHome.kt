/*
 * Handles each EventHomeAction by changing the shared EventHomeState held in the StateHolder and
 * returning an Observable of follow-up actions; the actions it returns, such as FavoritesUpdated,
 * AlbumsUpdated or APICallCompleted, are handled by other branches of this same reducer. Start
 * adds the event's data channel to continuous sync and emits FetchFavorites and LoadFaceData.
 * Resume subscribes to live album, video link and photo count queries, and Finish removes the
 * channel and clears the per-event state. Album and permission requests set waitingForAPI before
 * calling the client, and their completion branches clear it again. E.none() is returned wherever
 * a branch has no follow-up action.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.AsyncState
import com.obvarex.entity.EventFaces
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.Prefs
import com.obvarex.entity.SyncState
import com.obvarex.entity.jsonSerializer
import com.obvarex.entity.session
import com.obvarex.entity.syncGatewaySessionId
import com.obvarex.entity.toJsonElement
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.db.AlbumDataSource
import com.obvarex.entity.db.ContinuousSyncActionInput
import com.obvarex.entity.db.Database
import com.obvarex.entity.db.PhotoDataSource
import com.obvarex.entity.db.SharedContinuousSync
import com.obvarex.entity.db.SyncType
import com.obvarex.entity.db.VideoLinkDataSource
import com.obvarex.entity.db.updatedChannels
import com.obvarex.entity.effects.ClientAndDBSync
import com.obvarex.entity.utils.dataChannel
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import kotlinx.serialization.json.decodeFromJsonElement
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Branches that need the current event or session read it first and return E.none() when it is
 * null, so nothing is requested or changed in that case.
 */
val eventHomeReducer: (StateHolder<EventHomeState>, EventHomeAction, DI) -> Observable<EventHomeAction> = eventHomeReducer@{ stateHolder, action, di ->
    when (action) {
        EventHomeAction.Start -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            val sync by di.instance<SharedContinuousSync>()

            val fetchFavorites = observableOf(EventHomeAction.FetchFavorites)
            val loadFaceData = observableOf(EventHomeAction.LoadFaceData)

            val currentChannels = stateHolder.state.continuousSync.channels
            // Applies an Add of this event's channel to the current set; if the channel is already
            // present, the result equals the current set.
            val updatedChannels = ContinuousSyncActionInput.Add(setOf(myEvent.dataChannel())).updatedChannels(currentChannels)

            // The comparison skips the sync gateway update when the channel is already subscribed;
            // a second Start for the same event only emits FetchFavorites and LoadFaceData.
            if (updatedChannels.toSet() != currentChannels) {
                // Sync is marked Busy and the new channel set is stored before the remote update
                // is subscribed to.
                stateHolder.state.continuousSync = stateHolder.state.continuousSync.copy(
                    state = SyncState.Busy,
                    channels = updatedChannels.toSet()
                )
                // The three sources run together, but the sync call's result is flat-mapped to
                // E.none(), so only FetchFavorites and LoadFaceData come out of this merge.
                merge(
                    fetchFavorites,
                    loadFaceData,
                    observableFromFunction {
                        // Runs only when the merged observable is subscribed, and reads the
                        // session id from auth at that moment.
                        sync.updateSharedContinuousChannels(stateHolder.state.auth.syncGatewaySessionId(), updatedChannels)
                    }.flatMap { E.none() }
                )
            } else {
                merge(
                    fetchFavorites,
                    loadFaceData
                )
            }
        }
        // Each live query keeps emitting while subscribed, and every emission is wrapped in its
        // matching Updated action.
        EventHomeAction.Resume -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()

            val albumsDS by di.instance<AlbumDataSource>()
            val albums = albumsDS.liveAlbums(myEvent).map { EventHomeAction.AlbumsUpdated(it) };

            val videoLinksDS by di.instance<VideoLinkDataSource>()
            val videoLinks = videoLinksDS.liveVideoLinks(myEvent.id).map { EventHomeAction.VideoLinksUpdated(it) };

            val photoCountsDS by di.instance<PhotoDataSource>()
            val myPhotoCounts = photoCountsDS.livePhotoCounts(myEvent).map { EventHomeAction.AlbumPhotoCountsUpdated(it) }

            merge(
                albums,
                videoLinks,
                myPhotoCounts
            )

        }
        // Unlike Start, this branch neither compares the old and new channel sets nor marks sync
        // Busy.
        EventHomeAction.Finish -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            val sync by di.instance<SharedContinuousSync>()
            val updatedChannels = ContinuousSyncActionInput.Remove(setOf(myEvent.dataChannel())).updatedChannels(stateHolder.state.continuousSync.channels)
            stateHolder.state.continuousSync = stateHolder.state.continuousSync.copy(
                channels = updatedChannels.toSet()
            )
            // Albums, video links, grid content and face flags go back to null, while counts and
            // favorites become empty collections, so the next event starts with no leftover data.
            stateHolder.state.albums = null
            stateHolder.state.videoLinks = null
            stateHolder.state.albumPhotoCounts = emptyList()
            stateHolder.state.favorites = emptyMap()
            stateHolder.state.photoGridContent = null
            stateHolder.state.isFaceSearchRequired = null
            stateHolder.state.existingFaceId = null
            stateHolder.state.myPhotos = AsyncState.Empty()
            stateHolder.state.waitingForAPI = null
            // Called directly while the action is reduced, not deferred to a subscription, and the
            // returned observable emits no actions.
            sync.updateSharedContinuousChannels(stateHolder.state.auth.syncGatewaySessionId(), updatedChannels)
            observableOf(Unit).flatMap { E.none() }
        }
        EventHomeAction.FetchFavorites -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            // Favorites are keyed by email, so without emailForFavorites no request is made.
            val emailForFavorites = stateHolder.state.emailForFavorites ?: return@eventHomeReducer E.none()
            val client by di.instance<Client>()
            // The single response is wrapped into an observable, and FavoritesUpdated carries it
            // whether it is a success or an error.
            client.getFavorites(emailForFavorites, myEvent.id).asObservable().map { EventHomeAction.FavoritesUpdated(it) }
        }
        is EventHomeAction.AlbumsUpdated -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            // Stores the new list and then copies any already known photo counts onto matching
            // albums; albums with no matching count keep the photoCount they arrived with.
            stateHolder.state.albums = action.albums
            stateHolder.state.albumPhotoCounts.forEach { photoCount ->
                stateHolder.state.albums?.find { album -> photoCount.album == album.id }?.let { album ->
                    album.photoCount = photoCount.photoCount
                    // A null file name gives a null cover key; otherwise the key is built from the
                    // event id and the file name.
                    album.defaultCoverPhotoS3Key = photoCount.s3FileName?.let { fileName ->
                        PhotoEntity.s3Key(myEvent.id, fileName)
                    }
                }
            }
            E.none()
        }
        is EventHomeAction.VideoLinksUpdated -> {
            stateHolder.state.videoLinks = action.videoLinks
            E.none()
        }
        is EventHomeAction.AlbumPhotoCountsUpdated -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            // Together with AlbumsUpdated, this merges albums and counts whichever of the two
            // arrives later.
            stateHolder.state.albumPhotoCounts = action.photoCounts
            // albums without a count are zeroed out
            stateHolder.state.albums?.forEach { album ->
                stateHolder.state.albumPhotoCounts.find { photoCount -> photoCount.album == album.id }?.let { photoCount ->
                    album.photoCount = photoCount.photoCount
                    album.defaultCoverPhotoS3Key = photoCount.s3FileName?.let { fileName ->
                        PhotoEntity.s3Key(myEvent.id, fileName)
                    }
                } ?: run {
                    album.photoCount = 0
                    album.defaultCoverPhotoS3Key = null
                }
            }
            E.none()
        }
        EventHomeAction.GuestTriedToModifyEvent -> {
            // Only sets a message for the guest; no request is sent.
            stateHolder.state.loginRequired = "Please log in to add albums to this event."
            E.none()
        }
        EventHomeAction.RequestAdminPermission -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            // A guest without a session gets no request.
            val mySession = stateHolder.state.auth.session() ?: return@eventHomeReducer E.none()
            val client by di.instance<Client>()
            // Cleared again in AdminPermissionRequestCompleted whatever the result.
            stateHolder.state.waitingForAPI = "requesting permission"
            client.requestAdminPermission(mySession, myEvent.id).asObservable()
                .map { EventHomeAction.AdminPermissionRequestCompleted(it) }
        }
        is EventHomeAction.AdminPermissionRequestCompleted -> {
            stateHolder.state.waitingForAPI = null
            // Covers the three APIResponse cases: sent flag, error message, or unauthorized flag.
            when (action.result) {
                is APIResponse.Success -> stateHolder.state.permissionReqSent = true
                is APIResponse.Error -> stateHolder.state.showError = "Error occured, Please try again."
                is APIResponse.Unauthorized -> stateHolder.state.unauthorized = true
            }
            E.none()
        }
        is EventHomeAction.AddAlbum -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            val mySession = stateHolder.state.auth.session() ?: return@eventHomeReducer E.none()
            val client by di.instance<Client>()

            stateHolder.state.waitingForAPI = "creating album"
            val sync by di.instance<ClientAndDBSync>()
            // The create call runs through fireAndSyncDocIdOnSuccess together with the session's
            // sync gateway id.
            val albumOrError = sync.fireAndSyncDocIdOnSuccess(mySession.syncGatewaySessionId) {
                client.createAlbum(mySession, myEvent.id, action.name)
            }

            albumOrError.asObservable().map {
                // A success is reduced to a Boolean that is true only when album data came back,
                // so Success(null) later shows the error message.
                EventHomeAction.APICallCompleted(
                    when (it) {
                        is APIResponse.Success -> APIResponse.Success(it.data != null)
                        is APIResponse.Error -> it
                        is APIResponse.Unauthorized -> it
                    }
                )
            }
        }
        is EventHomeAction.DeleteAlbum -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            val mySession = stateHolder.state.auth.session() ?: return@eventHomeReducer E.none()
            val client by di.instance<Client>()
            stateHolder.state.waitingForAPI = "deleting album"

            val sync by di.instance<ClientAndDBSync>()
            // Passes a OneshotPull sync type naming the deleted album's id to
            // fireAndSyncOnSuccess.
            val albumOrError = sync.fireAndSyncOnSuccess(SyncType.OneshotPull(mySession.syncGatewaySessionId, null, listOf(action.album.id))) {
                client.deleteAlbum(mySession, myEvent.id, action.album.id)
            }
            albumOrError.asObservable().map { EventHomeAction.APICallCompleted(it) }

        }
        is EventHomeAction.RenameAlbum -> {
            // Rename needs no event, because editAlbumName takes only the album id and the new
            // name.
            val mySession = stateHolder.state.auth.session() ?: return@eventHomeReducer E.none()
            val client by di.instance<Client>()
            stateHolder.state.waitingForAPI = "renaming album"
            val sync by di.instance<ClientAndDBSync>()
            val albumOrError = sync.fireAndSyncOnSuccess(SyncType.OneshotPull(mySession.syncGatewaySessionId, null, listOf(action.album.id))) {
                client.editAlbumName(mySession, action.album.id, action.newName)
            }
            albumOrError.asObservable().map { EventHomeAction.APICallCompleted(it) }
        }
        is EventHomeAction.ShowAlbum -> {
            // The grid switches to album content, and the album to open is kept in willShowAlbum.
            stateHolder.state.photoGridContent = PhotoGridContent.Album
            stateHolder.state.willShowAlbum = action.album
            E.none()
        }
        EventHomeAction.ShowFavorites -> {
            stateHolder.state.photoGridContent = PhotoGridContent.Favorites
            E.none()
        }
        is EventHomeAction.FavoritesUpdated -> {
            // Only a success replaces the favorites map; errors and unauthorized responses leave
            // the current map unchanged.
            when (val result = action.result) {
                is APIResponse.Success -> {
                    stateHolder.state.favorites = result.data
                }
                else -> {
                }
            }
            E.none()
        }
        is EventHomeAction.APICallCompleted -> {
            // Shared completion for add, delete and rename: waitingForAPI is cleared first, and
            // Success(false) gets the same error message as Error.
            stateHolder.state.waitingForAPI = null
            when (val result = action.result) {
                is APIResponse.Success -> {
                    if (result.data) {
                        stateHolder.state.showInfo = "Success!"
                    } else {
                        stateHolder.state.showError = "Error occured, Please try again."
                    }
                }
                is APIResponse.Error -> {
                    stateHolder.state.showError = "Error occured, Please try again."
                }
                is APIResponse.Unauthorized -> {
                    stateHolder.state.unauthorized = true
                }
            }
            E.none()
        }
        EventHomeAction.ShowMyPhotos -> {
            stateHolder.state.photoGridContent = PhotoGridContent.Faces
            E.none()
        }
        EventHomeAction.LoadFaceData -> {
            val myEvent = stateHolder.state.event ?: return@eventHomeReducer E.none()
            // Face data is loaded only for events whose facesEnabledAt is set.
            myEvent.facesEnabledAt ?: return@eventHomeReducer E.none()

            val keyValueStore by di.instance<KeyValueStore>()
            // The stored face id is looked up under the FaceIdPrefix key joined with the event id.
            stateHolder.state.existingFaceId =  keyValueStore.getString(Prefs.FaceIdPrefix.key + myEvent.id)
            val faceSearchRequired = isFaceSearchRequired(myEvent, keyValueStore)
            stateHolder.state.isFaceSearchRequired = faceSearchRequired

            // When a face search is still required, photos are not loaded and myPhotos keeps its
            // current value.
            if (faceSearchRequired) {
                E.none()
            } else {

                val myDB by di.instance<Database>()
                // Loading is set before the read and replaced by Loaded in MyPhotosUpdated.
                stateHolder.state.myPhotos = AsyncState.Loading()
                val docId: String = EventFaces.getDocId(myEvent.id)
                // subscribeOn(ioScheduler) moves the document read and decoding onto the IO
                // scheduler.
                singleFromFunction {
                    try {
                        Log.i(Tag.DB, "getDocument docId: $docId thread ${Thread.currentThread().name}" )
                        val doc = myDB.getDocument(docId)
                        Log.i(Tag.DB, "getDocument docId: $docId doc: ${doc}" )
                        doc?.toJsonElement()?.let { json ->
                            jsonSerializer.decodeFromJsonElement<EventFaces?>(json)
                        }
                    } catch (e: Exception) {
                        // Any exception while reading or decoding is logged and turned into null
                        // instead of an error.
                        RLog.e(Tag.DB, "Failed to serialize docId: $docId error: ${e.message}")
                        null
                    }
                }.subscribeOn(ioScheduler).asObservable().map { eventFaces ->
                    eventFaces?.photos.orEmpty().let { faces ->
                        EventHomeAction.MyPhotosUpdated(faces)
                    }
                }
            }
        }
        is EventHomeAction.MyPhotosUpdated -> {
            // The photos list, possibly empty, becomes the Loaded value.
            stateHolder.state.myPhotos = AsyncState.Loaded(action.photos)
            E.none()
        }
    }
}
