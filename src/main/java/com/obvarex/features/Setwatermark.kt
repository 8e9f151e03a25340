/*
 * Reducer for a watermark editing screen: each action changes the shared state in the holder and
 * returns an Observable of follow-up actions that feed back into it. Resume stores the images and
 * fetches the saved watermark, and edits to position, size, title, subtitle or image update
 * unsavedWatermark and then emit WatermarkUpdated to re-render previews on ioScheduler. The
 * loading field acts as a busy flag, so a preview requested while busy is parked in pendingPreview
 * and replayed when PreviewImagesUpdated or SaveWatermarkCompleted clears loading. SaveWatermark
 * posts unsavedWatermark, and Finish clears the images and watermarks.
 */
package com.obvarex.features

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.asObservable
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.mapNotNull
import com.badoo.reaktive.observable.observableFromFunction
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.toList
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.single.asObservable
import com.obvarex.core.E
import com.obvarex.core.StateHolder
import com.obvarex.entity.WatermarkEntity
import com.obvarex.entity.client.APIResponse
import com.obvarex.entity.client.Client
import com.obvarex.entity.client.GetWatermarkResult
import com.obvarex.entity.session
import com.obvarex.features.SetWatermarkAction.*
import org.kodein.di.DI
import org.kodein.di.instance

val setWatermarkReducer: (StateHolder<SetWatermarkState>, SetWatermarkAction, DI) -> Observable<SetWatermarkAction> =
    reducer@{ holder, action, di ->
        when (action) {
            is SetWatermarkAction.Resume -> {
                // origImages is replaced on every Resume, but currentImages is filled only when
                // empty, so previews rendered earlier survive a Resume.
                holder.state.apply { origImages = action.origImages }
                if (holder.state.currentImages.isEmpty())
                    holder.state.apply { currentImages = action.origImages }
                // The fetch happens only while origWatermark is null; SaveWatermark nulls it, so a
                // Resume before a save succeeds fetches again.
                if (holder.state.origWatermark == null) {
                    val client by di.instance<Client>()
                    // Without a session nothing is emitted and loading is left untouched.
                    val session = holder.state.auth.session() ?: return@reducer E.none()
                    holder.state.apply { loading = "getting watermark" }
                    client.getWatermark(session).asObservable().map { GetWatermarkCompleted(it) }
                } else E.none()
            }

            is GetWatermarkCompleted -> {
                // loading is cleared for every outcome, which lets the WatermarkUpdated emitted
                // below start rendering instead of being parked.
                holder.state.apply {
                    loading = null
                    when (val r = action.result) {
                        is APIResponse.Success -> {
                            when (val d = r.data) {
                                is GetWatermarkResult.Set ->
                                    holder.state.apply { origWatermark = d.watermarkEntity }

                                // An account with no saved watermark starts from the default
                                // entity.
                                GetWatermarkResult.NotSet ->
                                    holder.state.apply { origWatermark = WatermarkEntity.getDefault() }
                            }
                            // Edits made before the response arrived are kept; the loaded
                            // watermark only fills an empty draft.
                            if (holder.state.unsavedWatermark == null)
                                holder.state.apply { unsavedWatermark = holder.state.origWatermark }
                        }

                        is APIResponse.Error ->
                            holder.state.apply { showError = "Failed to load watermark, Please try again." }

                        is APIResponse.Unauthorized ->
                            holder.state.apply { unauthorized = true }
                    }
                }
                // Emitted for every result; after an error with no draft, the WatermarkUpdated
                // branch finds unsavedWatermark null and does nothing.
                observableOf(WatermarkUpdated)
            }

            is PreviewImagesUpdated -> {
                holder.state.apply { loading = null }
                when {
                    // applyWatermark results that are null are dropped by mapNotNull, so with 3
                    // originals and only 2 results the error is shown and the previous
                    // currentImages stay.
                    action.images.size != holder.state.origImages.size ->
                        holder.state.apply { showError = "Failed to add watermark, Please try again." }

                    else -> holder.state.apply { currentImages = action.images }
                }
                // A preview parked while rendering replays now, using the newest draft; only one
                // is kept, because each parked request overwrites the field.
                val pending = holder.state.pendingPreview
                    ?: return@reducer E.none()
                holder.state.apply { pendingPreview = null }
                observableOf(pending)
            }

            is WatermarkUpdated -> {
                // The draft is captured here, so edits made during rendering reach the screen
                // through the parked replay rather than this run.
                val watermark = holder.state.unsavedWatermark
                    ?: return@reducer E.none()
                // While another request holds loading, this one is parked instead of starting a
                // second render.
                if (holder.state.loading != null) {
                    holder.state.apply { pendingPreview = action }
                    return@reducer E.none()
                } else holder.state.apply { loading = "applying watermark" }
                // Each original is watermarked on ioScheduler, failures are skipped, and the
                // results are gathered into one list for a single PreviewImagesUpdated.
                holder.state.origImages
                    .asObservable()
                    .subscribeOn(ioScheduler)
                    .mapNotNull { image -> applyWatermark(image, watermark) }
                    .toList()
                    .asObservable()
                    .map { PreviewImagesUpdated(it) }
            }

            is PositionUpdated -> {
                // An unchanged value emits nothing, avoiding a redundant re-render; with no draft,
                // copy leaves it null and the following WatermarkUpdated does nothing.
                val p = holder.state.unsavedWatermark?.position
                    if (p == action.position)
                        return@reducer E.none()
                    holder.state.apply {
                        unsavedWatermark = unsavedWatermark?.copy(position = action.position)
                    }
                observableOf(WatermarkUpdated)
            }

            is SizeUpdated -> {
                // Same no-change check as for position, applied to size.
                val s = holder.state.unsavedWatermark?.size
                    if (s == action.size)
                        return@reducer E.none()
                    holder.state.apply {
                        unsavedWatermark = unsavedWatermark?.copy(size = action.size)
                    }
                observableOf(WatermarkUpdated)
            }

            is TitleUpdated -> {
                // Same no-change check, applied to title.
                val t = holder.state.unsavedWatermark?.title
                    if (t == action.title)
                        return@reducer E.none()
                    holder.state.apply {
                        unsavedWatermark = unsavedWatermark?.copy(title = action.title)
                    }
                observableOf(WatermarkUpdated)
            }

            is SubTitleUpdated -> {
                // Same no-change check, applied to subtitle.
                val t = holder.state.unsavedWatermark?.subTitle
                    if (t == action.subTitle)
                        return@reducer E.none()
                    holder.state.apply {
                        unsavedWatermark = unsavedWatermark?.copy(subTitle = action.subTitle)
                    }
                observableOf(WatermarkUpdated)
            }

            is WatermarkFileUpdated -> {
                when (action.fromFile) {
                    // A null file removes the watermark image and re-renders at once.
                    null -> {
                        holder.state.apply {
                            unsavedWatermark = unsavedWatermark?.copy(base64Image = null)
                        }
                        observableOf(WatermarkUpdated)
                    }

                    else -> {
                        // The resize runs when subscribed, and a successful result is wrapped as a
                        // PNG data URI; a null result stays null and reaches the next branch.
                        observableFromFunction {
                            resizedPNGPureBase64String(
                                action.fromFile,
                                holder.state.constants.watermarkMaxSize,
                                action.context
                            )?.let { "data:image/png;base64,$it" }
                        }
                            .map { WatermarkBase64ImageConverted(it) }
                    }
                }
            }

            is WatermarkBase64ImageConverted -> {
                // A failed conversion shows an error but still continues, so a draft that had an
                // image loses it, while a draft without one makes no change.
                action.base64Image ?: holder.state.apply {
                    showError = "Invalid watermark file. Try different image."
                }
                val t = holder.state.unsavedWatermark?.base64Image
                if (t == action.base64Image)
                    return@reducer E.none()
                holder.state.apply {
                    unsavedWatermark = unsavedWatermark?.copy(base64Image = action.base64Image)
                }
                observableOf(WatermarkUpdated)
            }

            is SaveWatermark -> {
                val client by di.instance<Client>()
                val session = holder.state.auth.session() ?: return@reducer E.none()
                val watermark = holder.state.unsavedWatermark ?: return@reducer E.none()
                // Clearing origWatermark during the save means that on error it stays null, and
                // the next Resume reloads it from the server.
                holder.state.apply {
                    origWatermark = null
                    loading = "Saving"
                }
                client.setWatermark(session, watermark)
                    .asObservable()
                    .map { SaveWatermarkCompleted(it) }
            }

            // Only the images, draft and saved watermark are reset; loading and the message fields
            // keep their values.
            SetWatermarkAction.Finish -> {
                holder.state.apply {
                    origImages = emptyList()
                    currentImages = emptyList()
                    pendingPreview = null
                    unsavedWatermark = null
                    origWatermark = null
                }
                E.none()
            }

            is SaveWatermarkCompleted -> {
                // loading is cleared for every outcome so that a parked preview can run below.
                holder.state.apply { loading = null }
                when (action.result) {
                    is APIResponse.Success ->
                        holder.state.apply {
                            showInfo = "Watermark is set."
                            // The draft is read at completion, so it can include edits made while
                            // the save was in flight.
                            origWatermark = holder.state.unsavedWatermark
                        }

                    is APIResponse.Error ->
                        holder.state.apply { showError = "Failed to save watermark, Please try again." }

                    is APIResponse.Unauthorized ->
                        holder.state.apply { unauthorized = true }
                }
                // A preview parked while saving starts now that loading has been cleared.
                val pending = holder.state.pendingPreview
                    ?: return@reducer E.none()
                // Cleared before replaying so that the same request cannot run twice.
                holder.state.apply { pendingPreview = null }
                observableOf(pending)
            }
        }
    }
