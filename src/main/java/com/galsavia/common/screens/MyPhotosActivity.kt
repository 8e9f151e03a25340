/*
 * Runs the face search for the user's photos in an event against a store scoped to MyPhotosState.
 * onCreate wires the selfie picker and the view store, then asks the store to load face data,
 * resetting it when asked. Every state change goes through render. Render may start one search by
 * the stored face and toggles the placeholder views. As soon as photos are found, it hands over to
 * AlbumPhotosActivity. The resetting and searchedByFaceId flags carry this screen's part of the
 * flow from one render to the next.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.galsavia.common.R
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.appStore
import com.obvarex.core.ViewStore
import com.obvarex.entity.AsyncState
import com.obvarex.features.AppAction
import com.obvarex.features.MyPhotosAction
import com.obvarex.features.MyPhotosState

/**
 * Finds the user's photos in the event by a selfie, or by the face found before. Opened with the
 * Boolean extra "reset" to forget the stored face first.
 */
class MyPhotosActivity : BaseActivity() {

    /**
     * The view store comes from the provider set in onCreate; onResume and onPause are passed on
     * to it.
     */
    private val viewModel by viewModels<ViewStoreViewModel<MyPhotosState, MyPhotosAction>>()

    /**
     * Registered as a field, since result launchers must be registered before the activity starts;
     * a cancelled pick gives a null uri and sends nothing.
     */
    private val pickSelfie = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.send(MyPhotosAction.SearchFaceBySelfie(it, this)) }
    }

    /**
     * True from the "reset" extra until render sees both the old face and the loaded photos gone.
     */
    private var resetting = false
    /**
     * Keeps the stored-face search to one per activity instance, since render runs on every state.
     */
    private var searchedByFaceId = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myphotos)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.faces_album_title)

        findViewById<View>(R.id.button).setOnClickListener { pickSelfie.launch("image/*") }
        findViewById<View>(R.id.take_selfie_again_button).setOnClickListener { pickSelfie.launch("image/*") }

        viewModel.setViewStoreProvider {
            ViewStore(appStore.scope({ it.myPhotosState }, { action: MyPhotosAction -> AppAction.MyPhotos(action) }))
        }
        // Read before observeState and LoadFaceData, so the very first render already skips the
        // stale state.
        resetting = intent.getBooleanExtra("reset", false)
        viewModel.observeState(this) { state, _ -> render(state) }
        viewModel.send(MyPhotosAction.LoadFaceData(resetting))
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Every close, Up included, tells the store first; render's hand-over calls super.finish()
     * directly, so Finish is not sent when moving on to the album.
     */
    override fun finish() {
        viewModel.send(MyPhotosAction.Finish)
        super.finish()
    }

    private fun render(state: MyPhotosState) {
        // States can still arrive after finish(); nothing is drawn or sent then.
        if (isFinishing) return
        // Opened to reset: the face and photos found before count for nothing until it is cleared.
        if (resetting && (state.existingFaceId != null || state.myPhotos is AsyncState.Loaded)) return
        resetting = false
        // A required search runs once by the stored face; without one the screen asks for a selfie.
        if (state.isSearchRequired == true && state.existingFaceId != null && !searchedByFaceId) {
            searchedByFaceId = true
            viewModel.send(MyPhotosAction.SearchFaceByFaceId)
            return
        }
        val photos = state.myPhotos
        val searching = photos is AsyncState.Loading
        val found = (photos as? AsyncState.Loaded)?.state
        // Example: a loaded but empty result shows the expired placeholder even when the event's
        // faces have not expired, and it can show alongside the other placeholders.
        show(R.id.placeholder_expired, state.event?.isFacesExpired == true || found?.isEmpty() == true)
        show(R.id.placeholder_searching, searching)
        show(R.id.placeholder_error, !searching && state.searchError == true)
        // The error takes precedence over the selfie prompt, and both stay hidden while a search
        // runs.
        show(R.id.placeholder_take_selfie, !searching && state.searchError != true && state.isSearchRequired == true && found == null)
        // ShowPhotoGrid goes to the store before the album opens and this screen closes.
        if (!found.isNullOrEmpty()) {
            viewModel.send(MyPhotosAction.ShowPhotoGrid)
            startActivity(Intent(this, AlbumPhotosActivity::class.java))
            super.finish()
        }
    }

    private fun show(id: Int, visible: Boolean) {
        findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
