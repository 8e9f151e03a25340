/*
 * Shows photos in a grid with two modes: tapping a cell either opens a full-screen detail screen
 * or, in select mode, flips that cell's selection flag. Selection state lives only in the
 * adapter's data set, as PhotoGridVM copies with isSelected set; every change copies
 * latestDataSet, replaces the affected cells and passes the new list to updateData. toggleMode
 * flips the mode, clears selections when leaving select mode and refreshes the toolbar icon, title
 * and options menu. Share and save-to-gallery collect the selected photos, show a progress overlay
 * and run a Reaktive single held in shareDisposable; on success they deselect and call toggleMode.
 * Subclasses supply the normal title through configureTitle and may set event for journey logging.
 */
package com.galsavia.common.screens

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.single.subscribe
import com.galsavia.common.Constants
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.PhotoGridVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivityPhotosGridListingBinding
import com.galsavia.common.feature.ExportPhoto
import com.galsavia.common.feature.PhotoGridItemDecoration
import com.galsavia.common.utils.ShareUtil
import com.obvarex.entity.EventEntity
import com.obvarex.entity.PhotoEntity
import com.obvarex.entity.utils.EventJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.RLog
import com.obvarex.log.Tag

abstract class PhotosGridActivity : BaseActivity(), CellListener, PhotoGridVM.PhotoGridVMListener {
    protected lateinit var binding: ActivityPhotosGridListingBinding
    protected lateinit var layout: GridLayoutManager
    protected lateinit var adapter: Adapter
    /**
     * When null, every journey action in this class is skipped.
     */
    protected var event: EventEntity? = null
    /**
     * Not assigned in this class; until a subclass sets it, enableDisableShareButton returns
     * without doing anything.
     */
    protected var menu: Menu? = null
    private var shareDisposable: Disposable? = null
    /**
     * The private setter means only toggleMode changes the mode; a new screen starts in
     * ShowFullScreen.
     */
    protected var mode = GridMode.ShowFullScreen; private set

    enum class GridMode { Select, ShowFullScreen }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotosGridListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val dividerItemDecoration =
            PhotoGridItemDecoration(this, R.dimen.grid_item_spacing)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        layout = GridLayoutManager(this, Constants.PHOTO_GRID_NUMBER_OF_COLUMNS)
        adapter = Adapter(listOf(), this)
        // The adapter starts with an empty list, so scroll-state restoration is held back until
        // real cells arrive.
        adapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.layoutManager = layout
        binding.recyclerView.adapter = adapter
    }

    abstract fun configureTitle()

    override fun onPause() {
        super.onPause()
        // Disposing here stops a pending share or save from touching views or launching the share
        // sheet after the activity is paused; its progress overlay goes with it.
        shareDisposable?.dispose()
        binding.progress.progressBarWrapper.isVisible = false
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing screen uses the left_in/right_out animation
        // pair.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    private fun toggleToolbarItems() {
        // Select mode swaps the up arrow for a close icon and a fixed title; passing null restores
        // the default up indicator.
        if (mode == GridMode.Select) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_inbuilt_close_white_24px)
            title = getString(R.string.select_photo_title)
        } else {
            supportActionBar?.setHomeAsUpIndicator(null)
            configureTitle()
        }
        // Forces the options menu to be rebuilt so its items can match the new mode.
        invalidateOptionsMenu()
    }

    private fun selectModeToggled() {
        toggleToolbarItems()
    }

    /**
     * Stops at the first selected PhotoGridVM; other cell types are ignored, and an empty list
     * gives false.
     */
    protected fun isAnythingSelected(data: List<Cell>): Boolean {
        for (item in data) {
            if (item !is PhotoGridVM) continue
            if (item.isSelected) {
                return true
            }
        }
        return false
    }

    protected fun getSelectedPhotos(): ArrayList<PhotoEntity> {
        val photosList = arrayListOf<PhotoEntity>()
        // Result follows grid order; a selected cell whose cellKey is not a PhotoEntity is
        // skipped.
        for (item in adapter.latestDataSet) {
            if (item !is PhotoGridVM) continue
            if (item.isSelected) {
                val photo = item.cellKey as? PhotoEntity ?: continue
                photosList.add(photo)
            }
        }
        return photosList
    }

    private fun shareSelectedPhotos() {
        binding.progress.progressBarWrapper.isVisible = true
        val event = event
        if (event != null) {
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        eventDocId = event.id,
                        event = EventJourneyEventType.PHOTOS_GRID_SHARE
                    )
                )
            )
        }
        // Only the second element of each returned pair is handed to the share sheet; the
        // disposable is kept so onPause can cancel the work.
        shareDisposable =
            ExportPhoto.getImageUris(this, getSelectedPhotos()).subscribe(onSuccess = {
                binding.progress.progressBarWrapper.isVisible = false
                ShareUtil.shareImages(this, it.map { pair -> pair.second })
                deselectAll()
                toggleMode()
            }, onError = {
                binding.progress.progressBarWrapper.isVisible = false
                RLog.e(Tag.Share, it.message.toString())
                Toast.makeText(
                    this,
                    getString(R.string.share_error), Toast.LENGTH_LONG
                ).show()
            })
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the result API requires.
     */
    private val runWithPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) saveSelectedPhotosToGallery()
        else Toast.makeText(
            this,
            R.string.no_gallery_write_permission,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun onDownloadClick() {
        // On API 29 (Q) and above the save runs directly; below that, the storage permission is
        // requested first and the callback above continues the save if granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) saveSelectedPhotosToGallery()
        else runWithPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun saveSelectedPhotosToGallery() {
        val event = event
        if (event != null) {
            // Logs the same PHOTOS_GRID_SHARE journey type that sharing uses.
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        eventDocId = event.id,
                        event = EventJourneyEventType.PHOTOS_GRID_SHARE
                    )
                )
            )
        }
        binding.progress.progressBarWrapper.isVisible = true
        shareDisposable =
            ExportPhoto.saveToGallery(this, getSelectedPhotos()).subscribe(onSuccess = {
                binding.progress.progressBarWrapper.isVisible = false
                Toast.makeText(
                    this,
                    getString(R.string.saved_in_gallery), Toast.LENGTH_LONG
                ).show()
                deselectAll()
                toggleMode()
            }, onError = {
                binding.progress.progressBarWrapper.isVisible = false
                RLog.e(Tag.Share, it.message.toString())
                Toast.makeText(
                    this,
                    getString(R.string.err_saved_in_gallery), Toast.LENGTH_LONG
                ).show()
            })
    }

    /**
     * Only rebuilds the menu, so menu code can react to the changed selection.
     */
    private fun somePhotoSelected() {
        invalidateOptionsMenu()
    }

    /**
     * Every handled id returns true; unknown ids fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_select -> {
                toggleMode()
                true
            }
            R.id.action_share -> {
                shareSelectedPhotos()
                true
            }
            R.id.action_save_to_gallery -> {
                onDownloadClick()
                true
            }
            android.R.id.home -> {
                /** If mode is SELECT, then back press simply
                 * means to exit the select mode*/
                if (mode == GridMode.Select) {
                    toggleMode()
                } else {
                    onBackPressed() /** In show full screen mode, back press like UP should work the same*/
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun selectAllPhotos() {
        val data = adapter.latestDataSet.toMutableList()
        adapter.latestDataSet.forEachIndexed { index, item ->
            if (item is PhotoGridVM) {
                if (!item.isSelected) {
                    data[index] = item.copy(isSelected = true)
                }
            }
        }
        adapter.updateData(data)
        toggleMode()
    }

    /**
     * Long press only starts a selection from ShowFullScreen mode. toggleMode runs first; entering
     * Select does not touch the data, so the snapshot taken above stays valid. Example:
     * long-pressing position 3 sets the mode to Select, then marks cell 3 as selected.
     */
    override fun onLongPress(position: Int) {
        if (mode != GridMode.ShowFullScreen) return
        val updatedData = adapter.latestDataSet.toMutableList()
        val item = updatedData.getOrNull(position) as? PhotoGridVM ?: return
        /** Toggle mode and select the item in the new updatedData list*/
        toggleMode()
        updatedData[position] = item.copy(isSelected = true)
        adapter.updateData(updatedData)
    }

    protected fun toggleMode() {
        // Entering Select keeps the current data; leaving it clears every selection, so select
        // mode never starts or ends with stale checks.
        if (mode == GridMode.ShowFullScreen) {
            mode = GridMode.Select
        } else {
            mode = GridMode.ShowFullScreen
            deselectAll()
        }
        selectModeToggled()
    }

    protected fun deselectAll() {
        // Only selected cells are replaced, but updateData is called even when nothing changed.
        val updatedData = adapter.latestDataSet.toMutableList()
        adapter.latestDataSet.forEachIndexed { index, item ->
            if (item is PhotoGridVM) {
                if (item.isSelected) {
                    updatedData[index] = item.copy(isSelected = false)
                }
            }
        }
        adapter.updateData(updatedData)
    }

    override fun didSelectItem(view: View, position: Int) {
        when (mode) {
            // Example: if only position 2 is selected and it is tapped again, updatedData has no
            // selection, so toggleMode returns to ShowFullScreen. Its deselectAll then reads the
            // list that was just passed to updateData.
            GridMode.Select -> {
                val updatedData = adapter.latestDataSet.toMutableList()
                val item = adapter.latestDataSet.getOrNull(position) as? PhotoGridVM ?: return
                updatedData[position] = item.copy(isSelected = !item.isSelected)
                adapter.updateData(updatedData)
                if (!isAnythingSelected(updatedData)) {
                    toggleMode()
                } else {
                    somePhotoSelected()
                }
            }
            GridMode.ShowFullScreen -> {
                // Non-photo cells do nothing on tap in this mode.
                if (adapter.latestDataSet[position] !is PhotoGridVM) {
                    return
                }
                showFullScreenPhoto(view, position)
            }
        }
    }

    /**
     * Does nothing if the menu is not set yet or has no share item.
     */
    protected fun enableDisableShareButton(enable: Boolean) {
        val item = menu?.findItem(R.id.action_share) ?: return
        item.isEnabled = enable

        val drawable = item.icon
        if (drawable != null) {
            // The icon is tinted white in both states; only its alpha differs, so a disabled
            // button looks dimmed (130 of 255) rather than recoloured.
            DrawableCompat.setTint(drawable, Color.WHITE)
        }

        if (enable) {
            item.icon?.alpha = 255
        } else {
            item.icon?.alpha = 130
        }
    }

    /**
     * Open so subclasses can pass the view or position along; this version ignores both and starts
     * PhotoDetailsActivity with no extras after logging the journey.
     */
    protected open fun showFullScreenPhoto(view: View, photoPosition: Int) {
        event?.let {
            ObvarexApp.store.send(
                GlobalAction.RegisterJourney(
                    JourneyType.Event(
                        eventDocId = it.id,
                        event = EventJourneyEventType.FULLSCREEN_PHOTO
                    )
                )
            )
        }
        val intent = Intent(this, PhotoDetailsActivity::class.java)
        startActivity(intent)
    }
}
