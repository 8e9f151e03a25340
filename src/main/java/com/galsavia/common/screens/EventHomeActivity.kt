/*
 * An event's home screen lists a horizontal strip of named video links, an optional faces cell and
 * one cell per album, all rebuilt from each state the view store emits. onCreate connects the
 * ViewStoreViewModel to its provider, subscribes render and sends Start. render keeps the latest
 * state, rebuilds the cells through loadData, chooses between the loading, placeholder and list
 * views, and invalidates the options menu so that menu items follow the state. Taps come back
 * through the cell listener callbacks as positions in adapter.latestDataSet. Navigation registers
 * a journey in the global store and sends the matching action before starting the next activity.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.galsavia.common.cells.AlbumVM
import com.galsavia.common.cells.HorizontalScrollVM
import com.galsavia.common.cells.VideoLinkVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivityAlbumListingBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.utils.DialogUtil
import com.galsavia.common.utils.DrawableUtil
import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.AsyncState
import com.obvarex.entity.EventEntity
import com.obvarex.entity.VideoLinkEntity
import com.obvarex.entity.userId
import com.obvarex.entity.utils.EventJourneyEventType
import com.obvarex.entity.utils.JourneyType
import com.obvarex.entity.utils.canIUpload
import com.obvarex.entity.utils.isEditable
import com.obvarex.entity.utils.shouldIShowMyFacesCell
import com.obvarex.features.EventHomeAction
import com.obvarex.features.EventHomeState
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.Log
import com.obvarex.log.Tag

class EventHomeActivity : AppCompatActivity(), CellListener, AlbumVM.AlbumVMListener, HorizontalScrollVM.HorizontalScrollVMListener {

    /**
     * Activity-scoped view model wrapping a store typed by EventHomeState and EventHomeAction; it
     * gets its store from the provider set in onCreate.
     */
    private val viewModel by viewModels<ViewStoreViewModel<EventHomeState, EventHomeAction>>()

    private lateinit var binding: ActivityAlbumListingBinding
    private lateinit var adapter: Adapter
    /**
     * Latest state handed to render; until the first emission it is null, and every helper that
     * reads it then returns early or falls back to a default.
     */
    private var state: EventHomeState? = null

    /**
     * Album whose context menu is open: set by openContextMenu, read when the menu is built and
     * when an item is chosen, and cleared once an item is handled.
     */
    var mContextMenuAlbum: AlbumEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The provider is set before the state is observed and Start is sent.
        viewModel.setViewStoreProvider { (application as ObvarexApp).dependencyProvider.vsEventHome }
        viewModel.observeState(this, this::render)
        viewModel.send(EventHomeAction.Start)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = Adapter(emptyList(), this)
        // RecyclerView holds back restoring its saved scroll position until the adapter has items,
        // so the position survives the empty first frame.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Lifecycle is forwarded to the view model first, then Resume is sent to the store.
        viewModel.send(EventHomeAction.Resume)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    /**
     * The back button and the toolbar home button both route here, so every exit sends Finish and
     * plays the reverse slide animation.
     */
    override fun finish() {
        viewModel.send(EventHomeAction.Finish)
        super.finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    /**
     * States that arrive while finishing are dropped. Only the first update registers the
     * EVENT_HOME journey and sets the title, so if that first state has no event, neither happens
     * later.
     */
    private fun render(state: EventHomeState, isFirstUpdate: Boolean) {
        if (isFinishing) {
            Log.i(Tag.UI, "isFinishing return")
            return
        }
        this.state = state
        if (isFirstUpdate) {
            state.event?.let {
                ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.EVENT_HOME, it.id)))
                title = it.name
            }
        }
        // The state is stored first because loadData, canIUpload and the menu read this.state
        // rather than the argument.
        loadData(
            albums = state.albums,
            videoLinks = state.videoLinks
        )
        // The branches run in order after loadData has pushed this state's cells: loading with no
        // cells shows the spinner and its text; no cells otherwise shows the placeholder, worded
        // by whether the user may upload; any cells show the list, with the spinner kept only
        // while waitingForAPI is non-null.
        when {
            state.isLoading() && adapter.latestDataSet.isEmpty() -> {
                Log.i(Tag.UI, "isLoading and adapter empty")
                binding.progress.progressBarWrapper.visibility = View.VISIBLE
                binding.progress.progressText.text = getString(R.string.loading_event)
                binding.progress.progressText.visibility = View.VISIBLE
                binding.placeholder.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
            adapter.latestDataSet.isEmpty() -> {
                Log.i(Tag.UI, "isLoading false but adapter empty")
                binding.placeholder.visibility = View.VISIBLE
                if (canIUpload) {
                    binding.NoAlbumsTextView.text = getString(R.string.placeholder_no_albums_uploadable)
                } else {
                    binding.NoAlbumsTextView.text = getString(R.string.placeholder_no_albums)
                }
                binding.progress.progressBarWrapper.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
            else -> {
                Log.i(Tag.UI, "isLoading ${state.isLoading()} adapter data not empty")
                binding.recyclerView.visibility = View.VISIBLE
                binding.placeholder.visibility = View.GONE
                binding.progress.progressText.visibility = View.GONE
                binding.progress.progressBarWrapper.visibility = if (state.waitingForAPI == null) View.GONE else View.VISIBLE
            }
        }
        // Forces onCreateOptionsMenu to run again so the add and favorites items reflect the new
        // state.
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The entered name goes to addAlbum, which checks guest status and permissions before anything
     * is sent.
     */
    private fun addAlbumTapped() {
        DialogUtil.showInputDialog(
            this,
            getString(R.string.dialog_create_album_title),
            getString(R.string.placeholder_add_album),
            resources.getInteger(R.integer.album_name_max_chars)
        ) {
            addAlbum(it)
        }
    }

    private fun showFaces() {
        // The grid opens directly only when myPhotos is Loaded and isFaceSearchRequired is exactly
        // false; for example, Loaded with a null flag still goes to MyPhotosActivity.
        val state = state ?: return
        state.event?.let {
            ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.FACES, it.id)))
        }
        if (state.myPhotos !is AsyncState.Loaded || state.isFaceSearchRequired != false) {
            startActivity(Intent(this, MyPhotosActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)
        } else {
            // ShowMyPhotos is sent before the grid activity starts, as ShowAlbum is for a regular
            // album.
            viewModel.send(EventHomeAction.ShowMyPhotos)
            startActivity(Intent(this, AlbumPhotosActivity::class.java))
            overridePendingTransition(R.anim.right_in, R.anim.left_out)
        }
    }

    private fun showFavorites() {
        state?.event?.let {
            ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.FAVORITES, it.id)))
        }
        viewModel.send(EventHomeAction.ShowFavorites)
        startActivity(Intent(this, FavoritesHomeActivity::class.java))
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    private fun showPhotosGridActivity(album: AlbumEntity) {
        state?.event?.let {
            ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.PHOTOS_GRID, it.id)))
        }
        viewModel.send(EventHomeAction.ShowAlbum(album))
        startActivity(Intent(this, AlbumPhotosActivity::class.java))
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    private fun openVideoLink(videoLink: VideoLinkEntity) {
        state?.event?.let {
            ObvarexApp.store.send(GlobalAction.RegisterJourney(JourneyType.Event(EventJourneyEventType.VIDEO, it.id)))
        }
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(videoLink.link))
            startActivity(i)
        } catch (e: Exception) {
            try {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("http://${videoLink.link}"))
                startActivity(i)
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * The view is registered only long enough to open the menu and is unregistered right after, so
     * a long press on it does not open the menu on its own.
     */
    private fun openContextMenu(view: View, album: AlbumEntity): Boolean {
        mContextMenuAlbum = album
        registerForContextMenu(view)
        openContextMenu(view)
        unregisterForContextMenu(view)
        return  true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_albums, menu)
        // The add item shows only when the user may upload; favorites shows when there are
        // favorites or an email for favorites is set, and its icon depends only on whether
        // favorites exist.
        menu?.findItem(R.id.action_add)?.isVisible = canIUpload
        menu?.findItem(R.id.action_fav)?.let { favoritesItem ->
            val hasFavorites = state?.favorites?.isNotEmpty() == true
            favoritesItem.isVisible = hasFavorites || state?.emailForFavorites != null
            if (hasFavorites) {
                favoritesItem.icon = DrawableUtil.getDrawableFromIcon(this, R.drawable.ic_favorite_whenphotospresent)
            } else {
                favoritesItem.icon = DrawableUtil.getDrawableFromIcon(this, R.drawable.ic_favorite_album)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity and then falls through to the chain below, which hands it
            // to the superclass.
            android.R.id.home -> finish()
        }
        return if (item.itemId == R.id.action_add) {
            addAlbumTapped()
            true
        } else if (item.itemId == R.id.action_fav) {
            showFavorites()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Item ids for the album context menu, matched in onContextItemSelected.
         */
        private const val ACTION_EDIT = 1
        private const val ACTION_DELETE = 2
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Without an album the menu stays empty.
        if (mContextMenuAlbum == null) return
        menu.add(Menu.NONE, ACTION_EDIT, 1, R.string.album_action_edit)
        menu.add(Menu.NONE, ACTION_DELETE, 2, R.string.album_action_delete)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)
        // The album is captured locally because mContextMenuAlbum is cleared before the delete or
        // rename dialog calls back.
        val album = mContextMenuAlbum ?: return false
        when (item.itemId) {
            ACTION_DELETE -> DialogUtil.showSure(
                this,
                getString(R.string.confirm_delete_album_title),
                getString(R.string.confirm_delete_album_message),
            ) { _, _ ->
                deleteAlbum(album)
            }
            ACTION_EDIT -> {
                DialogUtil.showInputDialogWithInitialText(
                    this,
                    getString(R.string.dialog_edit_album_title),
                    getString(R.string.placeholder_edit_album),
                    album.name,
                    resources.getInteger(R.integer.album_name_max_chars)
                ) {
                    renameAlbum(album, it)
                }
            }
        }
        mContextMenuAlbum = null
        return true
    }

    /**
     * False while there is no state or no event; otherwise the event decides, given a user id that
     * is null when auth has none.
     */
    private val canIUpload get() = state?.let { state ->
        val event = state.event ?: return@let null
        event.canIUpload(state.auth?.userId())
    } ?: false

    /**
     * Cells are built in a fixed order: the video link strip, the faces cell, then the albums.
     * Albums are left out when the event has private faces. The albums and links come from the
     * arguments, but event and auth are read from this.state.
     */
    private fun loadData(albums: List<AlbumEntity>?, videoLinks: List<VideoLinkEntity>?) {
        val state = state ?: return
        val event = state.event ?: return
        val myId = state.auth.userId()
        val cellVMs = ArrayList<Cell>()
        val isEditable = event.isEditable(myId)

        val albumsCellVMs = ArrayList<Cell>()
        // video links
        if (!videoLinks.isNullOrEmpty()) {
            // Unnamed links are left out here, so strip positions index the filtered list that
            // didSelectHorizontalItem rebuilds.
            albumsCellVMs.add(HorizontalScrollVM(videoLinks.filter {
                it.name != null
            }.map {
                VideoLinkVM(
                    key = it.copy(),
                    name = it.name!!,
                    thumbnailURL = it.thumbnailURL,
                )
            }))
        }

        // faces
        if (event.shouldIShowMyFacesCell()) {
            // The faces cell is keyed by this title string, which is how didSelectItem tells it
            // apart from album cells.
            val faceAlbum = getString(R.string.faces_album_title)
            (cellModelFromModel(faceAlbum, isEditable, event))?.let { albumsCellVMs.add(it) }
        }

        // albums
        if (event.isPrivateFaces != true && albums != null) {
            albumsCellVMs.addAll(albums.mapNotNull {
                cellModelFromModel(it, isEditable, event)
            })
        }
        cellVMs.addAll(albumsCellVMs)
        adapter.updateData(cellVMs)
    }

    /**
     * The model's runtime type picks the cell. An AlbumEntity gives a NORMAL cell keyed by a copy,
     * with its photo count or "--". A String gives a FACES cell that is never editable, with the
     * first loaded photo as its cover and the loaded count or "0" as its count. Any other type
     * gives null, which loadData skips.
     */
    private fun cellModelFromModel(model: Any, isEditable: Boolean, event: EventEntity): Cell? {
        return when (model) {
            is AlbumEntity -> {
                AlbumVM(model.copy(), model.name, model.coverPhoto, (model.photoCount ?: "--").toString(), isEditable, AlbumVM.Type.NORMAL)
            }
            is String -> {
                AlbumVM(model, model, state?.myPhotos.let {
                    (it as? AsyncState.Loaded)?.state?.firstOrNull()?.getS3Key()
                }, (state?.myPhotos as? AsyncState.Loaded)?.state?.size?.toString() ?: "0", false, AlbumVM.Type.FACES)
            }
            else -> null
        }
    }

    override fun didSelectItem(view: View, position: Int) {
        // Album keys open the photo grid and the faces string opens faces; any other key does
        // nothing.
        when (val key = adapter.latestDataSet[position].key) {
            is AlbumEntity -> showPhotosGridActivity(key)
            is String -> showFaces()
        }
    }

    /**
     * The checks run in order: no state or event returns silently, a guest is reported to the
     * store, a deleted photographer shows a closed-event toast, missing upload rights offer to
     * request admin permission, and only then is AddAlbum sent.
     */
    private fun addAlbum(name: String) {
        val state = state ?: return
        val userId = state.auth.userId()
        val event = state.event ?: return
        if (userId == null) {
            viewModel.send(EventHomeAction.GuestTriedToModifyEvent)
            return
        }
        if (event.isPhotographerDeleted == true) {
            Toast.makeText(
                this,
                R.string.event_error_closed,
                Toast.LENGTH_LONG
            ).show()
        } else if (!canIUpload) run {
            var builder = AlertDialog.Builder(this)
            builder
                .setTitle(R.string.upload_permission_needed_title)
                .setMessage(R.string.upload_permission_needed_message)
            builder.setNegativeButton(R.string.alert_not_now) { _, _ -> }
            builder.setPositiveButton(R.string.alert_cool_ok) { _, _ ->
                viewModel.send(EventHomeAction.RequestAdminPermission)
            }
            var dialog = builder.create()
            dialog.show()
        } else {
            viewModel.send(EventHomeAction.AddAlbum(name))
        }
    }

    private fun deleteAlbum(album: AlbumEntity) {
        viewModel.send(EventHomeAction.DeleteAlbum(album))
    }

    override fun onTapMore(view: View, position: Int) {
        // Only album cells have a context menu; a faces cell ignores the more button.
        when (val key = adapter.latestDataSet[position].key) {
            is AlbumEntity -> openContextMenu(view, key)
        }
    }

    private fun renameAlbum(album: AlbumEntity, newName: String) {
        viewModel.send(EventHomeAction.RenameAlbum(album, newName))
    }

    /**
     * With links A (named), B (unnamed) and C (named), the strip shows A and C, so position 1
     * opens C.
     */
    override fun didSelectHorizontalItem(position: Int) {
        // The strip shows only the links that have a name.
        state?.videoLinks?.filter { it.name != null }?.getOrNull(position)?.let {
            openVideoLink(it)
        }
    }
}
