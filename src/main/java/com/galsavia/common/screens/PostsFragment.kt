/*
 * Shows a list of posts and permission entries, driven by the posts slice of the app store.
 * onViewCreated binds the views and builds the adapter, then gives the view model a store provider
 * and subscribes render to state changes. Each render turns the entities into cells, hands them to
 * the adapter, scrolls up when the top item changes, and switches between progress, list and
 * placeholder. Taps on a cell become actions: read-more opens the post's link, and the permission
 * button sends approve or revoke. On resume the view model is resumed first, then
 * PostsAction.Resume is sent.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.PermissionVM
import com.galsavia.common.cells.PostCell
import com.galsavia.common.cells.PostCellListener
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.PostsBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.appStore
import com.obvarex.core.ViewStore
import com.obvarex.features.AppAction
import com.obvarex.entity.PermissionEntity
import com.obvarex.entity.PostEntity
import com.obvarex.entity.userId
import com.obvarex.entity.utils.AppJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.entity.utils.PermissionState
import com.obvarex.features.PostsAction
import com.obvarex.features.PostsState
import com.obvarex.features.global.GlobalAction

class PostsFragment : Fragment(R.layout.posts), CellListener, PostCellListener, PermissionVM.PermissionVMListener  {
  private val viewModel: ViewStoreViewModel<PostsState, PostsAction> by viewModels()
  private lateinit var binding: PostsBinding
  private lateinit var adapter: Adapter
  private var state: PostsState? = null
  /**
   * Key of the top cell from the last render. It starts null, so the first non-empty render
   * scrolls to the top.
   */
  var currentFirstPost: Any? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding = PostsBinding.bind(view)
    configureUI()

    viewModel.setViewStoreProvider(viewStoreProvider = viewStoreProvider)
    viewModel.observeState(owner = this, render = this::render)
  }

  override fun onResume() {
    super.onResume()
    viewModel.onResume()
    viewModel.send(PostsAction.Resume)
  }

  override fun onPause() {
    super.onPause()
    viewModel.onPause()
  }

  // region UI

  private fun configureUI() {
    // If the fragment has no activity, the adapter is never created; scrollToTop checks
    // isInitialized for this case.
    val activity = this.activity ?: return

    val recyclerView = binding.recyclerView

    recyclerView.setHasFixedSize(true)
    adapter = Adapter(
      data = listOf(),
      listener = this
    )

    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = adapter
  }

  // endregion

  // region Render

  internal fun render(state: PostsState, isFirstUpdate: Boolean) {
    // A finishing activity skips the render entirely, and the state is not stored.
    if (activity?.isFinishing == true) return
    this.state = state

    // Null posts store the state but leave the list, progress bar and placeholder as they were.
    val posts = state.posts ?: return
    // Entities that are neither posts nor permissions, and permissions that do not involve the
    // current user, are dropped here.
    val allViewElements = posts.map { mapCell(state, it) }.filterNotNull()

    adapter.updateData(allViewElements)
    val firstPost = adapter.latestDataSet.firstOrNull()

    // For example, if the last top key was A and the new list starts with B, the list
    // smooth-scrolls to 0 and B is remembered. If the top stays A, there is no scroll even when
    // later items change.
    if (currentFirstPost != firstPost?.key) {
      binding.recyclerView.smoothScrollToPosition(0)
      currentFirstPost = firstPost?.key
    }
    binding.progress.progressBarWrapper.isVisible = state.isLoading
    binding.recyclerView.isVisible = allViewElements.isNotEmpty()
    // While loading with an empty list, only the progress bar shows.
    binding.placeholder.isVisible = allViewElements.isEmpty() && !state.isLoading
  }

  private fun mapCell(state: PostsState, model: Any) : Cell? {
    if (model is PostEntity) {
      return PostCell(
        model.copy(),
        state.profilePhotoS3Key,
        getString(R.string.profile_title),
        model.text ?: "",
        model.link,
        model.thumbnailURL,
        model.uiDate ?: ""
      )
    } else if (model is PermissionEntity) {
      // Without a user id in auth, no permission cells are shown.
      val userId = state.auth.userId() ?: return null
      // A permission addressed to this user gets a revoke button if accepted and an allow button
      // otherwise. One this user requested shows an info cell with no button only once accepted.
      // Anything else, such as the user's own pending request, is hidden.
      return when {
        model.askToUser == userId -> {
          if (model.state == PermissionState.ACCEPTED) {
            PermissionVM(model.copy(), String.format(getString(R.string.permission_cell_accepted_text), model.userName, state.eventName(model.event)), getString(R.string.permission_cell_revoke))
          } else {
            PermissionVM(model.copy(), String.format(getString(R.string.push_permission_request_message), model.userName, state.eventName(model.event)), getString(R.string.permission_cell_allow))
          }
        }
        model.userId == userId && model.state == PermissionState.ACCEPTED -> {
          PermissionVM(model.copy(), String.format(getString(R.string.push_permission_response_message), state.eventName(model.event)))
        }
        else -> null
      }
    }
    return null
  }

  // endregion

  // region PostCellListener

  override fun onClickReadMore(position: Int) {
    ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.App(AppJourneyEventType.NOTIFICATIONS_LINK)))
    // The journey is registered before these checks, so it is recorded even when the post has no
    // link.
    val post = adapter.keyAt(position) as? PostEntity ?: return
    val link = post.link ?: return

    try {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: Exception) {
      try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://$link")))
      } catch (e2: Exception) {
      }
    }
  }

  // endregion

  // region PermissionVMListener

  override fun button1Tapped(position: Int) {
    val permission = adapter.keyAt(position) as? PermissionEntity ?: return

    // Any state other than ACCEPTED sends approve.
    if (permission.state == PermissionState.ACCEPTED) {
      viewModel.send(PostsAction.UpdatePermission(permission, "revoke"))
    } else {
      viewModel.send(PostsAction.UpdatePermission(permission, "approve"))
    }
  }

  // endregion

  // region CellListener
  override fun didSelectItem(view: View, position: Int) {
  }
  // endregion

  fun scrollToTop() {
    if (::adapter.isInitialized && adapter.latestDataSet.isNotEmpty()) {
      binding.recyclerView.scrollToPosition(0)
    }
  }
}

/**
 * Each call builds a new ViewStore on the app store, scoped to postsState, with each PostsAction
 * wrapped in AppAction.Posts.
 */
private val viewStoreProvider = { ViewStore(appStore.scope({ it.postsState }, { action: PostsAction -> AppAction.Posts(action) })) }
