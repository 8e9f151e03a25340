/*
 * Reduces album-photo screen actions into changes on the shared state plus an Observable of
 * follow-up actions, which this same function handles in turn. Server calls (delete, move, cover,
 * favorite) set waitingForAPI, and their completion branch clears it and sets showInfo, showError
 * or unauthorized. Uploading runs as a chain: UploadImages, then FilterDuplicatesCompleted, then
 * either PhotoLimitCrossed or UploadNow, then one UploadCompleted per result. The upload counters
 * and flags in state tie those steps together, and the last completion writes the summary message.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.asObservable
import com.badoo.reaktive.observable.concatMap
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.AsyncState
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.Prefs
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.GetWatermarkResult
import com.obvarex.entity.db.PhotoDataSource
import com.obvarex.entity.session
import org.kodein.di.DI
import org.kodein.di.instance

val albumPhotosReducer: (
    holder: StateHolder<AlbumPhotosState>,
    action: AlbumPhotosAction,
    di: DI
) -> Observable<AlbumPhotosAction> = albumPhotosReducer@{ holder, action, di ->
    when (action) {
        // Re-reads the grid's source whenever the screen resumes; with no event or grid content
        // set, nothing is loaded and albumPhotos keeps its old value.
        AlbumPhotosAction.Resume -> {
            val event = holder.state.event ?: return@albumPhotosReducer E.none()
            when (holder.state.photoGridContent ?: return@albumPhotosReducer E.none()) {
                PhotoGridContent.Album -> {
                    val album = holder.state.album ?: return@albumPhotosReducer E.none()
                    // Live source: every list the data source emits for this event and album
                    // becomes a PhotosUpdated, so the grid follows later changes and not only the
                    // first read.
                    val photosDS: PhotoDataSource by di.instance()
                    merge(
                        photosDS.livePhotos(event, album.id)
                            .map { AlbumPhotosAction.PhotosUpdated(it) }
                    )
                }

                PhotoGridContent.Favorites -> {
                    val album = holder.state.album ?: return@albumPhotosReducer E.none()
                    // Favorites are kept per album id; an album with no entry shows an empty grid
                    // rather than being skipped.
                    val favorites = holder.state.favorites?.get(album.id) ?: listOf()
                    observableOf(AlbumPhotosAction.PhotosUpdated(favorites))
                }

                PhotoGridContent.Faces -> {
                    val photos = holder.state.myPhotos
                    // Only a finished load is shown; a loading or failed state of myPhotos yields
                    // an empty list, so the grid is cleared rather than left stale.
                    val loadedPhotos = (photos as? AsyncState.Loaded<List<PhotoEntity>>)?.state ?: emptyList()
                    observableOf(AlbumPhotosAction.PhotosUpdated(loadedPhotos))
                }
            }
        }

        is AlbumPhotosAction.PhotosUpdated -> {
            holder.state.albumPhotos = action.photos
            E.none()
        }

        is AlbumPhotosAction.DeletePhotos -> {
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            // The label stays in state until the matching APICallCompleted clears it; each of the
            // four call branches here pairs with that one completion branch.
            holder.state.waitingForAPI = "Deleting photos"
            client.deletePhotos(auth, action.photos.map { it.id })
                .asObservable()
                .map { AlbumPhotosAction.APICallCompleted(it) }
        }

        is AlbumPhotosAction.MovePhotos -> {
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            holder.state.waitingForAPI = "Moving photos"
            client.movePhotos(
                auth,
                action.toAlbum.id,
                action.photos.map { it.id })
                .asObservable()
                .map { AlbumPhotosAction.APICallCompleted(it) }
        }

        is AlbumPhotosAction.SetEventCover -> {
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            holder.state.waitingForAPI = "Setting event cover"
            client.setEventCover(auth, action.photo.id)
                .asObservable()
                .map { AlbumPhotosAction.APICallCompleted(it) }
        }

        is AlbumPhotosAction.SetAlbumCover -> {
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            holder.state.waitingForAPI = "Setting album cover"
            client.setAlbumCover(auth, action.photo.id)
                .asObservable()
                .map { AlbumPhotosAction.APICallCompleted(it) }
        }

        is AlbumPhotosAction.ToggleFavorite -> {
            // Unlike the other calls, this one needs no session; the event channel and album id
            // are passed even when null, and the call is given the email carried by the action.
            val client: Client by di.instance()
            holder.state.waitingForAPI = "updating favorite"
            client.updateFavorites(
                email = action.email,
                eventChannel = holder.state.event?.channel,
                albumDocId = holder.state.album?.id,
                isFavorite = action.shouldBeFavorited,
                photoDocIds = action.photos.map { it.id })
                .asObservable()
                .map { AlbumPhotosAction.ToggleFavoriteCompleted(it) }
        }

        is AlbumPhotosAction.SetEmailForFavorites -> {
            val keyValueStore: KeyValueStore by di.instance()
            // Persisting the email as well as putting it in state lets it be read back from the
            // store after this state is gone.
            keyValueStore.putString(Prefs.EmailForFavorites.key, action.email)
            holder.state.emailForFavorites = action.email
            E.none()
        }

        is AlbumPhotosAction.ToggleFavoriteCompleted -> {
            // Any result other than Success, including Unauthorized, only shows the generic error
            // here; the unauthorized flag is set only by the other completion branches.
            holder.state.waitingForAPI = null
            when (val result = action.result) {
                is APIResponse.Success -> {
                    holder.state.showInfo = "Success!"
                }

                else -> {
                    holder.state.showError = "Error occured, Please try again."
                }
            }
            E.none()
        }

        is AlbumPhotosAction.APICallCompleted -> {
            holder.state.waitingForAPI = null
            when (val result = action.result) {
                is APIResponse.Success -> {
                    holder.state.showInfo = "Success!"
                }

                is APIResponse.Error -> {
                    holder.state.showError = "Error occured, Please try again."
                }

                is APIResponse.Unauthorized -> {
                    holder.state.unauthorized = true
                }
            }
            E.none()
        }

        is AlbumPhotosAction.ShowFullScreenPhoto -> {
            holder.state.fullscreenPosition = action.position
            E.none()
        }

        is AlbumPhotosAction.UploadImages -> {
            // A positive pending count means a batch is still in flight, so a second batch is
            // refused rather than having its results mixed into the same counter.
            if (action.files.isEmpty() || holder.state.photosUploadsPending > 0) {
                return@albumPhotosReducer E.none()
            }
            // Flags are reset before the event and session checks, so a refused request still
            // clears the previous batch's summary flags.
            holder.state.isAnyPhotoUploaded = false
            holder.state.areAllDuplicatesDuringUpload = false
            holder.state.isDuplicateFoundDuringUpload = false
            holder.state.errorDuringUpload = false

            // The guard above lets through a count at or below zero; this brings it back to
            // exactly zero before the new batch.
            holder.state.photosUploadsPending = 0

            val event = holder.state.event ?: return@albumPhotosReducer E.none()
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            client.filterDuplicates(auth, event.id, action.files.map { it.uniqueId })
                .asObservable()
                .map { result ->
                    AlbumPhotosAction.FilterDuplicatesCompleted(action.files, result)
                }

        }

        is AlbumPhotosAction.FilterDuplicatesCompleted -> {
            when (val result = action.result) {
                is APIResponse.Success -> {
                    // The server's list names the unique ids to keep. Example: five files with
                    // three ids returned leaves three files, sets the duplicate flag and makes the
                    // pending count three.
                    val filteredPhotos = action.files.filter {
                        result.data.contains(it.uniqueId)
                    }
                    if (filteredPhotos.isEmpty()) {
                        holder.state.areAllDuplicatesDuringUpload = true
                        holder.state.showInfo = "All Photos are already present in this Event. Not uploaded."
                        return@albumPhotosReducer E.none()
                    }
                    if (filteredPhotos.size != action.files.size) {
                        holder.state.isDuplicateFoundDuringUpload = true
                    }
                    // The count is set before the limit check, so PhotoLimitCrossed must reset it,
                    // or the guard in UploadImages would block every later batch.
                    holder.state.totalPhotosToUpload = filteredPhotos.size
                    holder.state.photosUploadsPending = filteredPhotos.size
                    val event = holder.state.event ?: return@albumPhotosReducer E.none()
                    val photoDS: PhotoDataSource by di.instance()
                    val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
                    photoDS.fetchPhotoCount(event).asObservable().flatMap { photocount ->
                        val maxPhotos = event.maxPhotos?.toInt()
                        // Example: a limit of 100 with 98 photos stored and 3 to upload gives 101
                        // > 100, so nothing is sent and 2 more are reported as allowed. A null
                        // limit skips the check.
                        if (maxPhotos != null && maxPhotos < photocount + filteredPhotos.size) {
                            observableOf(AlbumPhotosAction.PhotoLimitCrossed(maxPhotos - photocount))
                        } else {
                            if (holder.state.isWatermarkOn) {
                                val client: Client by di.instance()
                                // Only a successful response holding a Set result gives a
                                // watermark; any failure or other result still uploads, with no
                                // watermark.
                                client.getWatermark(auth).asObservable().flatMap { watermark ->
                                    val watermarkSet =
                                        (watermark as? APIResponse.Success)?.data as? GetWatermarkResult.Set
                                    observableOf(
                                        AlbumPhotosAction.UploadNow(
                                            filteredPhotos,
                                            watermarkSet?.watermarkEntity
                                        )
                                    )
                                }
                            } else {
                                observableOf(AlbumPhotosAction.UploadNow(filteredPhotos, null))
                            }
                        }
                    }
                }

                is APIResponse.Error -> {
                    holder.state.showError = "Error occured, Please try again."
                    E.none()
                }

                is APIResponse.Unauthorized -> {
                    holder.state.unauthorized = true
                    E.none()
                }
            }
        }

        is AlbumPhotosAction.PhotoLimitCrossed -> {
            holder.state.totalPhotosToUpload = 0
            holder.state.photosUploadsPending = 0
            // The allowance is zero when the event is full and negative when it is already over,
            // and both cases get the message without a number.
            if(action.allowed>0){
                holder.state.showError =
                    "Photos limit exceeded. You can only upload ${action.allowed} more photo(s)"
            } else {
                holder.state.showError =
                    "Photos limit exceeded."
            }
            E.none()
        }

        is AlbumPhotosAction.UploadNow -> {
            val event = holder.state.event ?: return@albumPhotosReducer E.none()
            // Without an album nothing uploads, so no result will count the batch down.
            val album = holder.state.album ?: return@albumPhotosReducer E.none<AlbumPhotosAction>().also { holder.state.photosUploadsPending = 0 }
            // The maximum image size is read from constants in state and passed to
            // fileToPhotoToUpload for every file in the batch.
            val maxSize = holder.state.constants.imageUploadMaxSize
            val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
            val client: Client by di.instance()
            // concatMap sends the files one after another, each starting only after the previous
            // upload's stream ends, so results arrive in the order of filteredPhotos.
            action.filteredPhotos.asObservable()
                .concatMap { fileToUpload ->
                    val photo = fileToPhotoToUpload(
                        fileToUpload,
                        maxSize,
                        action.watermark
                    )
                    // A file that cannot be turned into an upload is counted as a failed result,
                    // so it still reaches UploadCompleted and takes its place in the countdown.
                    if (photo == null) {
                        observableOf(APIResponse.Error())
                    } else {
                        client.uploadPhotos(
                            session = auth,
                            eventDocId = event.id,
                            albumDocId = album.id,
                            uniqueId = photo.uniqueId,
                            clickedAt = photo.clickedAt,
                            name = photo.name,
                            height = photo.height,
                            width = photo.width,
                            imageData = photo.imageData
                        ).asObservable()
                    }
                }.map { AlbumPhotosAction.UploadCompleted(it) }
        }

        is AlbumPhotosAction.UploadCompleted -> {
            // Every result counts against the batch whatever its outcome; only Error marks the
            // batch as failed for the final message.
            when (action.result) {
                is APIResponse.Success -> {
                    holder.state.isAnyPhotoUploaded = true
                }

                is APIResponse.Unauthorized -> {
                    holder.state.unauthorized = true
                }

                is APIResponse.Error -> {
                    holder.state.errorDuringUpload = true
                }
            }
            holder.state.photosUploadsPending -= 1
            // The summary runs only once the last result of the batch is in. Any error outranks
            // everything else; if every result was Unauthorized, none of these messages is set.
            if (holder.state.photosUploadsPending == 0) {
                holder.state.totalPhotosToUpload = 0
                if (holder.state.errorDuringUpload) {
                    holder.state.showError = "Upload failed. Please try again."
                } else {
                    if (holder.state.areAllDuplicatesDuringUpload) {
                        holder.state.showInfo = "All Photos are already present in this Event. Not uploaded."
                    } else if (holder.state.isAnyPhotoUploaded) {
                        if (holder.state.isDuplicateFoundDuringUpload) {
                            holder.state.showInfo = "Upload complete. Duplicate photos not uploaded"
                        } else {
                            holder.state.showInfo = "Upload complete."
                        }
                        // The new-photos push is sent only when at least one photo uploaded and
                        // none failed, and it uses the event and album read from state at that
                        // moment.
                        val event = holder.state.event ?: return@albumPhotosReducer E.none()
                        val album = holder.state.album ?: return@albumPhotosReducer E.none()
                        val client: Client by di.instance()
                        val auth = holder.state.auth.session() ?: return@albumPhotosReducer E.none()
                        return@albumPhotosReducer client.createPushNewPhotos(
                            auth,
                            event.id,
                            album.id
                        ).asObservable()
                            .flatMap {
                                // no follow-up action
                                E.none()
                            }
                    }
                }
            }
            E.none()
        }

        AlbumPhotosAction.Finish -> {
            // Clears the grid and the upload counters together, so an unfinished batch cannot
            // block uploads, through the pending-count guard, once the screen is opened again.
            holder.state.albumPhotos = null
            holder.state.totalPhotosToUpload = 0
            holder.state.photosUploadsPending = 0
            holder.state.waitingForAPI = null
            E.none()
        }
    }
}
