/*
 * Shows a photo grid for an album, the favorites or the faces view, driven by a view-store view
 * model whose states arrive in render. render keeps the latest state and rebuilds the title,
 * floating button, progress, cells, placeholder and options menu from it. User actions such as
 * delete, upload and full-screen go back to the view model as AlbumPhotosAction messages. Picking
 * photos first asks for the storage read permission. Picked images become FileToUpload items only
 * once the state holds an event; until then they wait in filesToUpload and are sent from render or
 * onResume.
 */
package com.galsavia.common.screens

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.galsavia.common.Constants
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.FooterVM
import com.galsavia.common.cells.PhotoGridVM
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.feature.auth.LoginManager
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.utils.DialogUtil
import com.galsavia.common.utils.GalleryImage
import com.galsavia.common.utils.GetGalleryImages
import com.obvarex.entity.FileToUpload
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.UserEventRole
import com.obvarex.features.AlbumPhotosAction
import com.obvarex.features.AlbumPhotosState
import com.obvarex.features.PhotoGridContent
import com.obvarex.log.Log
import com.obvarex.log.Tag

class AlbumPhotosActivity : PhotosGridActivity(),
    View.OnClickListener,
    PhotoGridVM.PhotoGridVMListener,
    CellListener {

    /**
     * Typed by state and action; which store backs it is set in onCreate through
     * setViewStoreProvider.
     */
    private val viewModel by viewModels<ViewStoreViewModel<AlbumPhotosState, AlbumPhotosAction>>()
    /**
     * Launched with true from the permission callback; the result is the list of picked
     * GalleryImage items.
     */
    private val pickImages = registerForActivityResult(
        GetGalleryImages(ObvarexApp.appContext.contentResolver)
    ) { photos ->
        Log.i(Tag.UploadPhotos, "Total ${photos.size} images selected.")
        // The event is needed because its channel is part of each upload key, and the view store
        // must be usable to take the action.
        val event = state?.event
        if (event != null && viewModel.isViewStoreValid) {
            // The key joins dateAdded, size, channel and name with dashes, and a null dateAdded or
            // size becomes empty: dateAdded 1700, size null, channel c and name a.jpg give
            // "1700--c-a.jpg".
            val filesToUpload = photos.map {
                FileToUpload(it.uri,
                    "${it.dateAdded ?: ""}-${it.size ?: ""}-${event.channel}-${it.name}",
                    it.name, it.dateAdded, this)
            }
            viewModel.send(AlbumPhotosAction.UploadImages(filesToUpload))
        } else {
            // Kept until the event is known, then sent from uploadPhotosIfPending()
            filesToUpload = photos
        }
    }
    /**
     * On grant it opens the image picker; on denial it only shows a long toast.
     */
    private val runWithPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            pickImages.launch(true)
        } else {
            Toast.makeText(this, R.string.no_imageread_permission, Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Images picked before an event was known; set to null once uploadPhotosIfPending has sent
     * them.
     */
    private var filesToUpload: List<GalleryImage>? = null
    /**
     * Latest state from render; null until the first emission, so readers fall back to defaults or
     * return early.
     */
    private var state: AlbumPhotosState? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeState then routes each emitted state to render, and Resume is sent once per
        // creation.
        viewModel.setViewStoreProvider {
            AlbumPhotosViewStore()
        }
        viewModel.observeState(this, this::render)
        viewModel.onResume()
        viewModel.send(AlbumPhotosAction.Resume)
    }

    /**
     * Retries uploads that were picked while no event was known.
     */
    override fun onResume() {
        super.onResume()
        uploadPhotosIfPending()
    }

    /**
     * Finish goes to the view model before the activity itself finishes, which also covers
     * goToFacesWithReset.
     */
    override fun finish() {
        viewModel.send(AlbumPhotosAction.Finish)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onPause()
    }

    /**
     * Faces and Favorites use fixed strings, Album uses the album name, and a null content type
     * leaves the title null.
     */
    override fun configureTitle() {
        title = when(state?.photoGridContent) {
            PhotoGridContent.Faces -> getString(R.string.faces_album_title)
            PhotoGridContent.Favorites -> getString(R.string.favorites_title)
            PhotoGridContent.Album -> state?.album?.name
            null -> null
        }
    }

    /**
     * With no state yet, or while the placeholder or progress is visible, no items are inflated;
     * only the stored menu reference changes in the second case.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val photoGridContent = state?.photoGridContent ?: return super.onCreateOptionsMenu(menu)
        this.menu = menu
        if (binding.placeholder.visibility == View.VISIBLE ||
            binding.progress.progressBarWrapper.visibility == View.VISIBLE
        ) {
            return super.onCreateOptionsMenu(menu)
        }
        // Computed once from the adapter's latest cells and used for the share button after
        // inflation.
        val atLeastOneSelected = isAnythingSelected(adapter.latestDataSet)
        when(photoGridContent) {
            PhotoGridContent.Faces,
            PhotoGridContent.Favorites -> when {
                mode == GridMode.Select -> {
                    menuInflater.inflate(R.menu.menu_photo_grid_selected, menu)
                    enableDisableShareButton(isAnythingSelected(adapter.latestDataSet))
                }
                else -> menuInflater.inflate(R.menu.menu_photo_grid, menu)
            }
            PhotoGridContent.Album -> when {
                // In Album select mode the role decides: Owner and Admin get the editable menu
                // only when something is selected, Viewer always gets the plain selected menu, and
                // other roles get nothing.
                mode == GridMode.Select -> when(state?.userEventRole) {
                    UserEventRole.Owner,
                    UserEventRole.Admin -> {
                        if (atLeastOneSelected) {
                            menuInflater.inflate(R.menu.menu_photo_grid_selected_editable, menu)
                            // The save-to-gallery icon is tinted white; findItem may return null
                            // here, hence the safe call.
                            val saveToGalleryItem = menu.findItem(R.id.action_save_to_gallery)
                            saveToGalleryItem?.icon
                                ?.let { photoIcon ->
                                    DrawableCompat.setTint(photoIcon, Color.WHITE)
                                }
                        }
                    }
                    UserEventRole.Viewer -> {
                        menuInflater.inflate(R.menu.menu_photo_grid_selected, menu)
                        menu.findItem(R.id.action_save_to_gallery).icon?.let {
                            DrawableCompat.setTint(it, Color.WHITE)
                        }
                        menu.findItem(R.id.action_save_to_gallery).icon?.let {
                            DrawableCompat.setTint(it, Color.WHITE)
                        }
                    }
                    else -> { }
                }
                else -> menuInflater.inflate(R.menu.menu_photo_grid, menu)
            }
        }
        // Enables or disables share on whatever menu was inflated above.
        enableDisableShareButton(atLeastOneSelected)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * While progress is shown the item is not handled. Delete asks for confirmation first; every
     * item then also reaches super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (binding.progress.progressBarWrapper.visibility == View.VISIBLE) {
            return false
        }
        when(item.itemId) {
            R.id.action_delete -> {
                DialogUtil.showSure(
                    this,
                    getString(R.string.confirm_delete_photos_title),
                    getString(R.string.confirm_delete_photos_message)
                ) { _, _ ->
                    deleteSelectedPhotos()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Results go to LoginManager after the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoginManager.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Takes a View so it can be bound as a click handler; it asks for confirmation before
     * resetting faces.
     */
    fun takeSelfieAgain(view: View) {
        showFacesWithReset()
    }

    private fun showFacesWithReset() {
        DialogUtil.showSure(
            this@AlbumPhotosActivity,
            getString(R.string.reset_faces_sure_title),
            getString(R.string.reset_faces_sure_message)
        ) { _, _ ->
            goToFacesWithReset()
        }
    }

    /**
     * Opens MyPhotosActivity with the reset extra set to true and closes this screen.
     */
    private fun goToFacesWithReset() {
        startActivity(Intent(this, MyPhotosActivity::class.java).apply {
            putExtra("reset", true)
        })
        finish()
    }

    private fun somePhotoSelected() {
        invalidateOptionsMenu()
    }

    /**
     * The button is visible only for Album content with an Owner or Admin role; the click listener
     * is set for every Album role.
     */
    private fun setupFloatingActionMenu() {
        val curState = state ?: return
        val floatingActionButton = findViewById<View>(R.id.fab)
        when (curState.photoGridContent) {
            PhotoGridContent.Album -> {
                floatingActionButton.setOnClickListener(this)
                when (curState.userEventRole) {
                    UserEventRole.Owner,
                    UserEventRole.Admin -> {
                        floatingActionButton.visibility = View.VISIBLE
                    }
                    else -> floatingActionButton.visibility = View.GONE
                }
            }
            PhotoGridContent.Favorites,
            PhotoGridContent.Faces,
            null -> floatingActionButton.visibility = View.GONE
        }
    }

    /**
     * Does nothing without an event or stored images. A non-empty list is built with the same key
     * format as the picker callback, sent, then cleared; an empty list is left stored.
     */
    private fun uploadPhotosIfPending() {
        val filesToUpload = filesToUpload
        state?.event?.let { event ->
            filesToUpload?.let {
                val pendingFilesToUpload = it.map { imageInfo ->
                    FileToUpload(imageInfo.uri,
                        "${imageInfo.dateAdded ?: ""}-${imageInfo.size ?: ""}-${event.channel}-${imageInfo.name}",
                        imageInfo.name, imageInfo.dateAdded, this)
                }
                if (pendingFilesToUpload.isNotEmpty()) {
                    viewModel.send(AlbumPhotosAction.UploadImages(pendingFilesToUpload))
                    this.filesToUpload = null
                }
            }
        }
    }

    /**
     * Clicks are ignored while progress is shown. The fab asks for READ_EXTERNAL_STORAGE, and the
     * picker opens from runWithPermission's callback.
     */
    override fun onClick(view: View) {
        if (binding.progress.progressBarWrapper.visibility == View.VISIBLE) {
            return
        }
        when (view.id) {
            R.id.fab -> {
                runWithPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * The text depends on whether Faces is shown; show switches between the placeholder and the
     * grid.
     */
    private fun updatePlaceholder(show: Boolean) {
        if (state?.photoGridContent == PhotoGridContent.Faces) {
            binding.placeholderText.text = getString(R.string.faces_scanface_nophotos)
        } else {
            binding.placeholderText.text = getString(R.string.placeholder_no_photos)
        }

        if (show) {
            binding.placeholder.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.placeholder.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns an empty list without touching the adapter when there is no state or no photos;
     * otherwise pushes the new cells into the adapter and returns them.
     */
    private fun loadData(photos: List<PhotoEntity>?): List<Cell> {
        val curState = state ?: return emptyList()
        photos ?: return listOf()
        val viewItems = mutableListOf<Cell>()
        viewItems += photos.map {
            // Each photo becomes a PhotoGridVM with its S3 key.
            PhotoGridVM(it, it.getS3Key())
        }
        // Faces adds a footer whose link part is coloured: for text "Tap here to reset" and link
        // "here" the span runs from 4 to 8.
        if (curState.photoGridContent == PhotoGridContent.Faces) {
            val resetFacesText = ObvarexApp.appContext.getString(R.string.faces_reset_text)
            val resetFacesLinkText = ObvarexApp.appContext.getString(R.string.faces_reset_text_link)
            val spannable = SpannableString(resetFacesText)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(ObvarexApp.appContext, R.color.colorAccent)),
                resetFacesText.indexOf(resetFacesLinkText),
                resetFacesText.indexOf(resetFacesLinkText) + resetFacesLinkText.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            viewItems.add(FooterVM(spannable))
        }
        adapter.updateData(viewItems)
        return viewItems
    }

    /**
     * A tap on the footer cell asks to reset faces instead of selecting a photo.
     */
    override fun didSelectItem(cell: View, position: Int) {
        if (binding.progress.progressBarWrapper.visibility == View.VISIBLE) {
            return
        }
        if (adapter.latestDataSet[position] is FooterVM) {
            showFacesWithReset()
            return
        }
        super.didSelectItem(cell, position)
    }

    /**
     * Sends the selected photos for deletion, then clears the selection and toggles the grid mode.
     */
    private fun deleteSelectedPhotos() {
        viewModel.send(AlbumPhotosAction.DeletePhotos(getSelectedPhotos()))
        deselectAll()
        toggleMode()
    }

    /**
     * Runs for each emitted state; isFirstUpdate marks the first one.
     */
    private fun render(newState: AlbumPhotosState, isFirstUpdate: Boolean) {
        // States that arrive after finishing are ignored.
        if (isFinishing) {
            return
        }
        state = newState
        // Copies the event into the inherited event property.
        event = newState.event
        val curState = state ?: return
        when(curState.photoGridContent) {
            PhotoGridContent.Faces -> {
                // Installed only on the first update and only if faces are not expired; the last
                // position spans PHOTO_GRID_NUMBER_OF_COLUMNS columns, every other cell spans one.
                if (curState.event?.isFacesExpired != true && isFirstUpdate) {
                    // The last cell (reset footer) takes the whole row
                    layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (adapter.itemCount - 1 == position) Constants.PHOTO_GRID_NUMBER_OF_COLUMNS else 1
                        }
                    }
                }
            }
            PhotoGridContent.Album -> { }
            PhotoGridContent.Favorites -> { }
            null -> { }
        }
        configureTitle()
        setupFloatingActionMenu()
        // A non-null value means loading; its info text is shown, or hidden when null, and the
        // grid and placeholder are hidden meanwhile.
        val isLoading = curState.isLoading()
        if (isLoading != null) {
            Log.i(Tag.UI, "loading true $isLoading")
            binding.progress.progressBarWrapper.visibility = View.VISIBLE
            binding.progress.progressText.text = isLoading.info
            binding.progress.progressText.visibility = if (isLoading.info == null) View.GONE else View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            updatePlaceholder(false)
        } else {
            Log.i(Tag.UI, "loading false")
            binding.progress.progressBarWrapper.visibility = View.GONE
        }
        val pendingAdapterData = loadData(curState.albumPhotos)
        // A first cell that is a FooterVM means Faces with no photos, such as the list holding
        // only the footer, so the placeholder shows unless loading.
        if (pendingAdapterData.isNotEmpty() && pendingAdapterData[0] !is FooterVM) {
            Log.i(Tag.UI, "adapter non empty")
            binding.recyclerView.visibility = View.VISIBLE
            updatePlaceholder(false)
        } else {
            Log.i(Tag.UI, "adapter empty")
            updatePlaceholder(isLoading == null)
        }
        // INVISIBLE keeps the button's layout space on other screens, unlike GONE.
        if (curState.photoGridContent == PhotoGridContent.Faces) {
            binding.takeSelfieAgainButton.visibility = View.VISIBLE
        } else {
            binding.takeSelfieAgainButton.visibility = View.INVISIBLE
        }
        // The menu is rebuilt for each state, and a pending upload is retried now that an event
        // may exist.
        invalidateOptionsMenu()
        uploadPhotosIfPending()
    }

    /**
     * The position goes to the view model before the base class opens the photo.
     */
    override fun showFullScreenPhoto(view: View, photoPosition: Int) {
        viewModel.send(AlbumPhotosAction.ShowFullScreenPhoto(photoPosition))
        super.showFullScreenPhoto(view, photoPosition)
    }
}
