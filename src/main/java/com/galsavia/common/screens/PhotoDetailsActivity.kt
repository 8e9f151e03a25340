/*
 * Shows an album's photos one at a time in a horizontal pager that snaps page by page, driven by a
 * ViewStoreViewModel holding AlbumPhotosState. Each state update goes through render, which
 * rebuilds the adapter, scrolls once to the state's fullscreen position, shows or hides the
 * progress overlay and rebuilds the options menu. The menu's items and favorite icon depend on the
 * latest state and on the photo under the snap position. Menu actions either send
 * AlbumPhotosAction values to the view model or start share and save exports, whose shared
 * disposable is dropped on pause. Taps, zoom callbacks and the slideshow all show or hide the
 * toolbar chrome through the isSystemBarHidden flag, which updateBars reads.
 */
package com.galsavia.common.screens

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.single.subscribe
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.PhotoFullScreenVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivityPhotoDetailBinding
import com.galsavia.common.feature.ExportPhoto
import com.galsavia.common.feature.SlideShowHandler
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.utils.DialogUtil
import com.galsavia.common.utils.DrawableUtil
import com.galsavia.common.utils.OnSnapPositionChangeListener
import com.galsavia.common.utils.ShareUtil
import com.galsavia.common.utils.SnapOnScrollListener
import com.galsavia.common.utils.attachSnapHelperWithListener
import com.galsavia.common.utils.getSnapPosition
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.UserEventRole
import com.obvarex.entity.email
import com.obvarex.entity.utils.EventJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.features.AlbumPhotosAction
import com.obvarex.features.AlbumPhotosState
import com.obvarex.features.PhotoGridContent
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag

/**
 * The two listener interfaces supply the zoom callbacks and the item tap handled at the end of the
 * class. All of them route through the same chrome flag.
 */
class PhotoDetailsActivity : BaseActivity(), PhotoFullScreenVM.PhotoDetailsViewModelListener, CellListener {
    private lateinit var binding: ActivityPhotoDetailBinding
    private lateinit var snapHelper: SnapHelper
    /**
     * Stays true until the first render that has photos, because render returns before this check
     * when albumPhotos is null. After that, later renders leave the user's position alone.
     */
    private var scrollToPositionPending = true
    private lateinit var adapter: Adapter
    /**
     * Null until the first startSlideShow. Each start replaces it with a new handler.
     */
    private var mSlideShowHandler: SlideShowHandler? = null
    private val viewModel by viewModels<ViewStoreViewModel<AlbumPhotosState, AlbumPhotosAction>>()
    /**
     * True while the toolbar is moved off screen and the background is black. updateBars reads it
     * to pick the navigation bar appearance.
     */
    private var isSystemBarHidden = false
    private var mDecorView: View? = null
    /**
     * The state from the last render. While it is null, the menu falls back to the default and the
     * actions that read it do nothing or use defaults.
     */
    private var state: AlbumPhotosState? = null

    /**
     * The index of the item the PagerSnapHelper has settled on. It is used to find the current
     * photo and the slideshow's start index.
     */
    private fun getCurrentPosition(): Int {
        return snapHelper.getSnapPosition(binding.recyclerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureUI()
        viewModel.setViewStoreProvider { AlbumPhotosViewStore() }
        viewModel.observeState(this) { state: AlbumPhotosState, isFirstUpdate: Boolean ->
            render(state, isFirstUpdate)
        }
        viewModel.send(AlbumPhotosAction.Resume)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()

    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
        // Disposing drops an in-flight share or save, so its callbacks do not run against a paused
        // activity. The same field holds whichever export ran last; its progress overlay goes with
        // it.
        shareDisposable?.dispose()
        binding.progress.progressBarWrapper.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing if no slideshow was ever started.
        stopSlideShow()
    }

    private fun configureUI() {
        // Keeps the screen on while this activity's content is shown, including during a
        // slideshow.
        binding.root.keepScreenOn = true
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_inbuilt_close_white_24px)
        mDecorView = window.decorView
        setupRecyclerView()
        updateBars()

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // With decor fitting turned off, content draws behind the transparent system bars. The
        // toolbar listener below adds its own top padding for that reason.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v: View, windowInsets: WindowInsetsCompat ->
            Log.i(Tag.Temp, "setOnApplyWindowInsetsListener callback")
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top inset is applied, so the toolbar sits below the status bar. The insets
            // are returned unconsumed, so other views still receive them.
            v.setPadding(0, insets.top, 0, 0)
            windowInsets
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            updateBars()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateBars()
    }

    /**
     * Called from configureUI, when focus is gained, on attach, and after each chrome toggle. With
     * the chrome shown, the background is white and light-navigation-bar appearance is on. With
     * the chrome hidden, it is off.
     */
    private fun updateBars() {
        val controller = WindowCompat.getInsetsController(window, binding.root)
        controller?.let {
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above, the window may draw into the display cutout area.
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            }

            it.isAppearanceLightNavigationBars = !isSystemBarHidden
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.isLongClickable = false
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.run {
            setLayoutManager(layoutManager)
            // Starts empty; render fills it on each state update.
            this@PhotoDetailsActivity.adapter = Adapter(
                emptyList(),
                this@PhotoDetailsActivity
            )
            adapter = this@PhotoDetailsActivity.adapter
        }
        // PagerSnapHelper settles on one page per fling. The listener fires only when scrolling
        // goes idle, and then rebuilds the menu because the favorite icon depends on the current
        // photo.
        snapHelper = PagerSnapHelper()
        binding.recyclerView.attachSnapHelperWithListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    invalidateOptionsMenu()
                }
            }
        )
    }

    /**
     * The title is set before the albumPhotos check, so the album name shows even when there are
     * no photos. Each photo is wrapped in a PhotoFullScreenVM that carries its key and S3 key.
     */
    fun render(state: AlbumPhotosState, isFirstUpdate: Boolean) {
        if (isFinishing) {
            return
        }
        this.state = state
        title = state.album?.name
        val albumPhotos = state.albumPhotos ?: return
        val fullScreenModels = albumPhotos
            .map {
                PhotoFullScreenVM(
                    key = it,
                    s3Key = it.getS3Key()
                )
            }
        adapter.updateData(fullScreenModels)

        Log.i(Tag.UI, "scrollToPositionPending: $scrollToPositionPending pos: ${state.fullscreenPosition}")
        // Example: the first render with fullscreenPosition 4 jumps to index 4. A later state with
        // position 0 does not move the pager.
        if (scrollToPositionPending) {
            binding.recyclerView.scrollToPosition(state.fullscreenPosition)
            scrollToPositionPending = false
        }

        // Any non-null isLoading value shows the overlay. A render with a null value hides it,
        // including an overlay that a share or save turned on.
        if (state.isLoading() != null) {
            binding.progress.progressBarWrapper.visibility = View.VISIBLE
        } else {
            binding.progress.progressBarWrapper.visibility = View.GONE
        }
        // Forces onCreateOptionsMenu to run again against the new state.
        invalidateOptionsMenu()
    }

    /**
     * Moves the toolbar up by its own height, for example to -168 for a toolbar 168 pixels high,
     * either animated or at once. It also turns the background black.
     */
    private fun switchToFullScreen(animate: Boolean) {
        if (animate) {
            binding.toolbar.animate().translationY(-binding.toolbar.height.toFloat())
        } else {
            binding.toolbar.y = -binding.toolbar.height.toFloat()
        }
        binding.relativeLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
    }

    /**
     * Undoes switchToFullScreen: the toolbar returns to 0 and the background turns white.
     */
    private fun exitFullScreen(animate: Boolean) {
        if (animate) {
            binding.toolbar.animate().translationY(0f)
        } else {
            binding.toolbar.y = 0f
        }
        binding.relativeLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
    }

    /**
     * With no state yet, falls back to the default menu. In Album, Owner and Admin get the
     * editable menu, Viewer gets the read-only one, and any other role gets nothing. Faces and
     * Favorites get the read-only menu. Other content inflates nothing but still returns true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val state = state ?: return super.onCreateOptionsMenu(menu)
        when (state.photoGridContent) {
            PhotoGridContent.Album -> {
                when (state.userEventRole) {
                    UserEventRole.Owner,
                    UserEventRole.Admin -> {
                        menuInflater.inflate(R.menu.menu_photo_detail_editable, menu)
                    }
                    UserEventRole.Viewer -> {
                        menuInflater.inflate(R.menu.menu_photo_detail, menu)
                    }
                    else -> {}
                }
            }
            PhotoGridContent.Faces,
            PhotoGridContent.Favorites,
            -> {
                menuInflater.inflate(R.menu.menu_photo_detail, menu)
            }
            else -> {}
        }
        // findItem returns null when the inflated menu has no favorite item, and the ?. then skips
        // the icon change.
        if (isCurrentPhotoFavorite()) {
            menu.findItem(R.id.action_mark_favorite)?.icon = DrawableUtil.getDrawableFromIcon(
                this,
                R.drawable.ic_favorite
            )
        } else {
            menu.findItem(R.id.action_mark_favorite)?.icon = DrawableUtil.getDrawableFromIcon(
                this,
                R.drawable.ic_not_favorite
            )
        }
        // The share and save icons are tinted white. The ?. chain skips this when the item or its
        // icon is absent.
        menu.findItem(R.id.action_share)?.icon?.
        let { DrawableCompat.setTint(it, Color.WHITE) }
        menu.findItem(R.id.action_save_to_gallery)?.icon?.
        let { DrawableCompat.setTint(it, Color.WHITE) }
        return true
    }

    /**
     * Share, save and home return true at once. Delete, the two cover actions, favorite and
     * slideshow act and then fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_share) {
            shareCurrentPhoto()
            return true
        }

        if (id == R.id.action_save_to_gallery) {
            saveSelectedImagesToGallery()
            return true
        }

        if (id == R.id.action_delete) {
            // The delete is sent only when confirmed. The current photo is read when the listener
            // runs, so a pager move while the dialog is open changes which photo is deleted.
            DialogUtil.showSure(
                context = this,
                title = getString(R.string.confirm_delete_fullscreen_photos_title),
                message = getString(R.string.confirm_delete_fullscreen_photos_message),
                listener = { _, _ ->
                    getCurrentPhoto()?.let {
                        viewModel.send(AlbumPhotosAction.DeletePhotos(listOf(it)))
                    }
                }
            )
        } else if (id == R.id.action_set_eventcover_photo) {
            // When no photo is current, no action is sent. The same holds for the album cover
            // below.
            getCurrentPhoto()?.let {
                viewModel.send(AlbumPhotosAction.SetEventCover(it))
            }
        } else if (id == R.id.action_set_albumcover_photo) {
            getCurrentPhoto()?.let {
                viewModel.send(AlbumPhotosAction.SetAlbumCover(it))
            }
        } else if (id == R.id.action_mark_favorite) {
            toggleCurrentPhotoFavorite()
        } else if (id == R.id.action_play_slideshow) {
            startSlideShow()
        } else if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Picks the transition from the flag's value before it is flipped, then refreshes the bars for
     * the new value.
     */
    private fun showOrHideSystemUI() {
        if (isSystemBarHidden) {
            exitFullScreen(true)
        } else {
            switchToFullScreen(true)
        }
        isSystemBarHidden = !isSystemBarHidden
        updateBars()
    }

    private fun getCurrentPhoto(): PhotoEntity? {
        // A key that is not a PhotoEntity yields null, and callers then skip their action.
        return getCurrentPhotoKey() as? PhotoEntity
    }

    private fun getCurrentPhotoKey(): Any? {
        // getOrNull turns an index outside the list, such as any index on an empty adapter, into
        // null instead of an exception.
        val photos = adapter.latestDataSet
        val pos = getCurrentPosition()
        return photos.getOrNull(pos)?.getKey()
    }

    /**
     * Holds whichever share or save started last. Starting a new export overwrites it without
     * disposing the previous one.
     */
    private var shareDisposable: Disposable? = null

    private fun shareCurrentPhoto() {
        // The journey event is recorded before the photo check, so it is sent even when no photo
        // is current.
        state?.event?.let {
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        event = EventJourneyEventType.FULLSCREEN_PHOTO_SHARE,
                        eventDocId = it.id
                    )
                )
            )
        }
        val photo = getCurrentPhoto() ?: return
        binding.progress.progressBarWrapper.visibility = View.VISIBLE
        // Only the Uri half of each pair is passed to the share sheet. Both outcomes hide the
        // overlay before acting.
        shareDisposable =  ExportPhoto.getImageUris(this, listOf(photo))
            .subscribe(
                onSuccess = { imageUris: List<Pair<String, Uri>> ->
                    binding.progress.progressBarWrapper.visibility = View.GONE
                    ShareUtil.shareImages(this, imageUris.map { it.second })
                },
                onError = {
                    binding.progress.progressBarWrapper.visibility = View.GONE
                    RLog.e(Tag.Share, it.message.toString())
                    Toast.makeText(
                        this,
                        getString(R.string.share_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts,
     * which registerForActivityResult requires.
     */
    private val runWithPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            saveCurrentPhotoToGallery()
        } else {
            Toast.makeText(this, R.string.no_gallery_write_permission, Toast.LENGTH_LONG).show()
        }
    }

    private fun saveCurrentPhotoToGallery() {
        // Saving records the same FULLSCREEN_PHOTO_SHARE journey event type that sharing uses.
        state?.event?.let {
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        event = EventJourneyEventType.FULLSCREEN_PHOTO_SHARE,
                        eventDocId = it.id
                    )
                )
            )
        }
        val photo = getCurrentPhoto() ?: return
        binding.progress.progressBarWrapper.visibility = View.VISIBLE
        shareDisposable = ExportPhoto.saveToGallery(this, listOf(photo))
            .subscribe(
                onSuccess = {
                    binding.progress.progressBarWrapper.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.saved_in_gallery), Toast.LENGTH_LONG)
                        .show()
                },
                onError = {
                    binding.progress.progressBarWrapper.visibility = View.GONE
                    RLog.e(Tag.Share, it.message.toString())
                    Toast.makeText(
                        this,
                        getString(R.string.err_saved_in_gallery),
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
    }

    private fun saveSelectedImagesToGallery() {
        // On API 29 and above, the save runs directly. Below that, WRITE_EXTERNAL_STORAGE is
        // requested first, and the launcher's callback saves only if it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveCurrentPhotoToGallery()
        } else {
            runWithPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Returns false when there is no current photo or no state.
     */
    private fun isCurrentPhotoFavorite(): Boolean {
        val photo = getCurrentPhoto() ?: return false
        return state?.isFavorite(photo) ?: false
    }

    private fun toggleCurrentPhotoFavorite() {
        state?.event?.let {
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        event = EventJourneyEventType.FULLSCREEN_PHOTO_MARK_FAVORITE,
                        eventDocId = it.id
                    )
                )
            )
        }
        val photo = getCurrentPhoto() ?: return
        // True unless the state reports the photo as a favorite. With a null state, this is also
        // true, so the toggle adds.
        val addToFavorite = state?.isFavorite(photo) != true
        // Without a stored favorites email, ask the user for one first
        state?.emailForFavorites?.let {
            viewModel.send(AlbumPhotosAction.ToggleFavorite(it, addToFavorite, listOf(photo)))
        } ?: DialogUtil.fetchFavoritesEmail(
            this,
            state?.auth?.email()
        ) { email ->
            viewModel.send(AlbumPhotosAction.SetEmailForFavorites(email = email))
            // The entered email is stored first, then used for the toggle. The dialog is
            // pre-filled with the auth email when there is one.
            viewModel.send(AlbumPhotosAction.ToggleFavorite(email, addToFavorite, listOf(photo)))
        }
    }

    private fun startSlideShow() {
        // Without a state, no slideshow starts, since the interval index comes from it.
        val state = state ?: return
        mSlideShowHandler = SlideShowHandler(
            recyclerView = binding.recyclerView,
            currentPosition = getCurrentPosition(),
            adapter.latestDataSet
        )
        val slideShowIntervalValues = com.obvarex.features.slideShowIntervalValues
        val intervalIndex = state.slideShowIntervalIndex
        // An index outside the list falls back to the first interval. Example: index 5 with three
        // values, or index -1, both use slideShowIntervalValues[0].
        val interval = if (intervalIndex in 0..slideShowIntervalValues.lastIndex) {
            slideShowIntervalValues[intervalIndex]
        } else {
            slideShowIntervalValues.first()
        }
        mSlideShowHandler?.start(interval)
        // Forcing the flag to false before the toggle means the chrome always ends up hidden when
        // a slideshow starts, whatever it was before.
        isSystemBarHidden = false
        showOrHideSystemUI()
    }

    private fun stopSlideShow() {
        mSlideShowHandler?.stop()
    }

    private fun finishSlideShow() {
        mSlideShowHandler?.let {
            // Only a running slideshow is stopped. Setting the flag to true before toggling always
            // ends with the chrome shown.
            if (it.isSlideShowRunning) {
                mSlideShowHandler?.stop()
                isSystemBarHidden = true
                showOrHideSystemUI()
            }
        }
    }

    override fun userIsZoomingImage() {
        // Hides the chrome without calling updateBars, so the navigation bar appearance keeps its
        // previous value.
        if (isSystemBarHidden == false) {
            switchToFullScreen(true)
            isSystemBarHidden = true
        }
    }

    override fun userZoomedOut() {
        // Shows the chrome again without calling updateBars, mirroring userIsZoomingImage.
        if (isSystemBarHidden) {
            exitFullScreen(true)
            isSystemBarHidden = false
        }
    }

    /**
     * Example: with a slideshow running and the chrome hidden, the tap first shows the chrome.
     * finishSlideShow then stops the slideshow, sets the flag to true and toggles, so the chrome
     * ends up shown.
     */
    override fun didSelectItem(view: View, position: Int) {
        showOrHideSystemUI()
        finishSlideShow()
    }
}
