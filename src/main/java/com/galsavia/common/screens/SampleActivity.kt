/*
 * Shows the user's favorite albums as a list that is kept in step with a view-store view model.
 * onCreate gives the view model a FavoritesHomeViewStore factory, subscribes render to its state,
 * sends Start, and then attaches the RecyclerView adapter. Each state update replaces every cell
 * with one AlbumVM per album. Tapping a row sends ShowAlbum for that album and opens
 * PhotosGridActivity. Resume and pause events are passed on to the view model.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.galsavia.common.R
import com.galsavia.common.cells.AlbumVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivityFavoritesHomeBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.obvarex.entity.AlbumEntity
import com.obvarex.features.FavoritesHomeAction
import com.obvarex.features.FavoritesHomeState

class SampleActivity : AppCompatActivity(), CellListener {
    private val viewModel by viewModels<ViewStoreViewModel<FavoritesHomeState, FavoritesHomeAction>>()
    private var state: FavoritesHomeState? = null

    private lateinit var binding: ActivityFavoritesHomeBinding
    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = "My Favorites"

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The store constructor is passed as a function reference, so the view model builds the
        // FavoritesHomeViewStore itself.
        viewModel.setViewStoreProvider(::FavoritesHomeViewStore)

        viewModel.observeState(this) { state, isFirstUpdate ->
            render(state, isFirstUpdate)
        }

        viewModel.send(FavoritesHomeAction.Start)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no cells, and loadData fills it when state arrives.
        adapter = Adapter(listOf(), this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun finish() {
        super.finish()
        // This slide runs the opposite way to the one used in didSelectItem, so the screen leaves
        // the way it came in.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    internal fun render(state: FavoritesHomeState, isFirstUpdate: Boolean) {
        this.state = state

        loadData(state)
    }

    private fun loadData(state: FavoritesHomeState) {
        // Every update rebuilds the whole list, so three albums give three cells and an empty
        // albums list clears the screen.
        val data = state.albums.map { mapCell(it) }
        adapter.updateData(data)
    }

    private fun mapCell(album: AlbumEntity): Cell {
        return AlbumVM(
            album.copy(),
            album.name,
            album.coverPhoto,
            "",
            false,
            AlbumVM.Type.NORMAL
        )
    }

    override fun didSelectItem(view: View, position: Int) {
        // A row whose key is not an AlbumEntity is ignored, so no action is sent and no screen
        // opens.
        val album = adapter.keyAt(position) as? AlbumEntity ?: return
        viewModel.send(FavoritesHomeAction.ShowAlbum(album))
        startActivity(Intent(this, PhotosGridActivity::class.java))
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }
}
