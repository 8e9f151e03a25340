/*
 * Shows the user's favorite albums in a list driven by a view-model store and lets the user change
 * the favorites email or share favorites. onCreate installs a FavoritesHomeViewStore, subscribes
 * render to its states and sends Start. Each state passes through render, which caches the state
 * and profile, refills the adapter, then toggles the empty placeholder and the footer. Taps,
 * dialogs and menu items send actions back to the store rather than changing the screen directly.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavia.common.R
import com.galsavia.common.cells.AlbumVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivityFavoritesHomeBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.utils.DialogUtil
import com.obvarex.entity.AlbumEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.features.FavoritesHomeAction
import com.obvarex.features.FavoritesHomeState

class FavoritesHomeActivity : AppCompatActivity(), CellListener {

    internal val viewModel: ViewStoreViewModel<FavoritesHomeState, FavoritesHomeAction> by viewModels()

    private lateinit var binding: ActivityFavoritesHomeBinding
    private lateinit var adapter: Adapter
    /**
     * Latest rendered state, read later by click handlers so they see the current favorites email.
     */
    private var state: FavoritesHomeState? = null
    /**
     * Profile from the latest state, used only to prefill the share dialog with the profile email.
     */
    private var profile: ProfileEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "My Favorites"
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        viewModel.setViewStoreProvider { FavoritesHomeViewStore() }
        viewModel.observeState(this) { state, isFirstUpdate -> render(state, isFirstUpdate) }
        viewModel.send(FavoritesHomeAction.Start)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = Adapter(emptyList(), this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Forwards lifecycle events so the store can react to the screen becoming visible or
        // hidden.
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun finish() {
        super.finish()
        // Slide-out animation that reverses the right_in/left_out pair used when opening an album.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    fun render(state: FavoritesHomeState, isFirstUpdate: Boolean) {
        // States that arrive while the activity is closing are ignored.
        if (isFinishing) return

        this.state = state
        binding.progress.progressBarWrapper.visibility = if (state.loading) View.VISIBLE else View.GONE
        profile = state.profile

        // Must run first: updatePlaceholder and updateFooter both decide visibility from
        // adapter.latestDataSet.
        loadData(state)
        updatePlaceholder(state)
        updateFooter(state)
    }

    private fun updateFooter(state: FavoritesHomeState) {
        if (adapter.latestDataSet.isEmpty()) {
            binding.footer.root.visibility = View.GONE
        } else {
            binding.footer.root.visibility = View.VISIBLE

            // With no email the footer is still shown, but its title and click listener keep
            // whatever the previous state set.
            val email = state.emailForFavorites ?: return
            binding.footer.titleTextView.text = getString(R.string.footer_favorites_title, email)
            binding.footer.root.setOnClickListener {
                changeEmailforFavorites()
            }
        }
    }

    private fun updatePlaceholder(state: FavoritesHomeState) {
        if (adapter.latestDataSet.isEmpty()) {
            // With no email the placeholder's visibility is left unchanged.
            val email = state.emailForFavorites ?: return
            binding.placeholder.root.visibility = View.VISIBLE
            binding.placeholder.notEmailTextView.text = notEmailSpanned(email)
            binding.placeholder.button.setOnClickListener {
                changeEmailforFavorites()
            }
        } else {
            binding.placeholder.root.visibility = View.GONE
        }
    }

    private fun notEmailSpanned(email: String): SpannableString {
        val text = "Not $email?"
        val string = SpannableString(text)
        val startBoldIndex = text.indexOf(email)
        val endBoldIndex = startBoldIndex + email.length
        string.setSpan(StyleSpan(Typeface.BOLD), startBoldIndex, endBoldIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return string
    }

    private fun changeEmailforFavorites() {
        // Does nothing before the first render or while the state has no email.
        val state = state ?: return
        val email = state.emailForFavorites ?: return

        DialogUtil.fetchFavoritesEmail(this, email) {
            // An unchanged email is dropped, so only a real change reaches the store.
            if (it != email) {
                viewModel.send(FavoritesHomeAction.SetEmailForFavorites(it))
            }
        }
    }

    private fun loadData(state: FavoritesHomeState) {
        adapter.updateData(state.albums.map { mapCell(it) })
    }

    /**
     * A null photoCount is shown as "--"; the album itself is kept as the cell's entity so a tap
     * can recover it.
     */
    private fun mapCell(album: AlbumEntity): Cell = AlbumVM(
        entity = album.copy(),
        title = album.name,
        s3Key = album.coverPhoto,
        photosCount = (album.photoCount ?: "--").toString(),
        isEditable = false,
        type = AlbumVM.Type.NORMAL
    )

    override fun didSelectItem(view: View, position: Int) {
        // Cells whose key is not an AlbumEntity are ignored; the intent carries no extras, so the
        // album reaches the next screen only through the ShowAlbum action sent first.
        val album = adapter.keyAt(position) as? AlbumEntity ?: return
        viewModel.send(FavoritesHomeAction.ShowAlbum(album))

        val intent = Intent(this, AlbumPhotosActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_fav_home, menu)
        // Tints the overflow icon white.
        menu?.findItem(R.id.action_more)?.icon?.let { DrawableCompat.setTint(it, Color.WHITE) }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow closes the screen through finish, so it gets the same slide-out
            // animation.
            android.R.id.home -> finish()
            R.id.action_share_with_photographer -> {
                val title = getString(R.string.sharephotographer_confirm_message)
                val hint = getString(R.string.placeholder_photographer_email)

                // Prefilled with the profile email when known; each confirmed entry sends
                // ShareFavorites with the typed email.
                DialogUtil.showInputDialogWithInitialText(this, title, hint, profile?.email, 100) { email ->
                    viewModel.send(FavoritesHomeAction.ShareFavorites(email))
                }
            }
        }
        // Always defers to the superclass result, even for items handled above.
        return super.onOptionsItemSelected(item)
    }
}
