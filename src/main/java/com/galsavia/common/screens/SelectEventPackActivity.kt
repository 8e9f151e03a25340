/*
 * Shows the event packs a user can pick for a new event and starts creating the event once a pack
 * is tapped. The view store state arrives through render, which keeps the latest state, rebuilds
 * the cell list through loadData and mapCell, and closes the screen once the created event is
 * Loaded. Each PackageVM keeps its source entity, which packClicked gets back as the key and turns
 * into a CreateEvent action. The event name comes from the launch intent, and without it taps on
 * packs do nothing.
 */
package com.galsavia.common.screens

import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galsavia.common.R
import com.galsavia.common.cells.FooterVM
import com.galsavia.common.cells.HeaderVM
import com.galsavia.common.cells.PackageVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.ActivitySelectEventPackBinding
import com.galsavia.common.sdk.ViewStoreViewModel
import com.galsavia.common.sdk.store
import com.obvarex.entity.AsyncState
import com.obvarex.entity.PackageEntity
import com.obvarex.entity.PurchaseEntity
import com.obvarex.features.CreateEventAction
import com.obvarex.features.CreateEventState
import com.obvarex.features.CreateEventViewStore

/** The event pack selection screen. */
class SelectEventPackActivity : BaseActivity(),
    CellListener,
    PackageVM.SelectEventPackDetailsListener {

    /**
     * Lifecycle, state observation and actions all go through this view model; onResume and
     * onPause pass on to it so that it tracks whether the screen is visible.
     */
    private val viewModel: ViewStoreViewModel<CreateEventState, CreateEventAction> by viewModels()
    private lateinit var binding: ActivitySelectEventPackBinding
    private lateinit var adapter: Adapter

    /**
     * Latest state received in render.
     */
    private var state: CreateEventState? = null
    /**
     * Null when the intent has no event name extra, in which case packClicked returns without
     * sending anything.
     */
    private var mEventName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectEventPackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            mEventName = intent.getStringExtra(CreateNewEventActivity.EVENT_NAME)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The provider must be set before observeState, so that the observer is attached to a
        // store built on the shared store.
        viewModel.setViewStoreProvider { CreateEventViewStore(store) }
        viewModel.observeState(this, ::render)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = Adapter(listOf(), this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Resume is sent after the view model is told the screen is active, so that state produced
        // in response reaches render.
        viewModel.send(CreateEventAction.Resume)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun finish() {
        // Finish is sent before super.finish, so the store hears of it whether the screen closes
        // from the toolbar, from a back press or after an event is created.
        viewModel.send(CreateEventAction.Finish)
        super.finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    fun render(state: CreateEventState, isFirstUpdate: Boolean) {
        // Once finish has run, later state updates are ignored; this also stops a repeated Loaded
        // state from calling finish again.
        if (isFinishing) {
            return
        }

        this.state = state

        loadData(state)

        when (state.createdEvent) {
            is AsyncState.Empty -> {
                // Do nothing.
            }
            is AsyncState.Loading -> {
                // Do nothing.
            }
            is AsyncState.Loaded -> {
                // A Loaded created event means creation succeeded, so the screen closes; Empty,
                // Loading and Failed leave the list on screen.
                finish()
            }
            is AsyncState.Failed -> {
                // Do nothing.
            }
        }
    }

    /**
     * Builds the list as a header with its cells for free packs, then the same for purchases, then
     * a footer, and replaces the adapter data with it; a null or empty group adds neither a header
     * nor any cells.
     */
    private fun loadData(state: CreateEventState) {
        // Cells for the pack list.
        val dataList = mutableListOf<Cell>()

        // Free packs first, then the user's purchased packs.
        state.freePacks?.let {
            if (it.isNotEmpty()) {
                val headerText = getString(R.string.pack_title_free)
                dataList.add(HeaderVM(headerText))

                // Items that are neither PackageEntity nor PurchaseEntity map to null and are
                // dropped here, so a group can end up as a header with no cells under it.
                val cells = it.mapNotNull { mapCell(it) }.toMutableList()
                dataList.addAll(cells)
            }
        }

        state.purchases?.let {
            if (it.isNotEmpty()) {
                val headerText = getString(R.string.pack_title_mine)
                dataList.add(HeaderVM(headerText))

                val cells = it.mapNotNull { mapCell(it) }.toMutableList()
                dataList.addAll(cells)
            }
        }

        // Add footer cell
        val footerText = SpannableString(getString(R.string.select_pack_footer))
        // The footer goes under packs only, so with none the placeholder shows.
        if (dataList.isNotEmpty()) dataList.add(FooterVM(footerText))

        // Update the data.
        adapter.updateData(dataList)

        // For example, while loading with no packs the progress bar shows and both the list and
        // the placeholder are hidden; when loading ends with no packs, only the placeholder shows.
        binding.progress.progressBarWrapper.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        binding.placeholderText.visibility = if (dataList.isEmpty() && !state.isLoading) View.VISIBLE else View.GONE
    }

    private fun mapCell(model: Any): Cell? {
        return when (model) {
            is PackageEntity -> {
                // String.format here uses the default locale to fill in the photo count.
                val details1 = String.format(getString(R.string.package_descr_1), model.photos)
                val details2 = if (model.isOpen)
                    getString(R.string.package_descr_2_open)
                else
                    getString(R.string.package_descr_2_closed)
                val details3 = String.format(getString(R.string.package_descr_3), model.validityInMonths)
                // The entity is passed first and comes back as the key in packClicked; free packs
                // get an empty fourth detail line because they carry no unused quantity.
                PackageVM(
                    model,
                    model.title,
                    details1,
                    details2,
                    details3,
                    "",
                    getString(R.string.pack_free_button),
                )
            }

            is PurchaseEntity -> {
                val details1 = String.format(getString(R.string.package_descr_1), model.photos)
                val details2 = if (model.isOpen)
                    getString(R.string.package_descr_2_open)
                else
                    getString(R.string.package_descr_2_closed)
                val details3 = String.format(getString(R.string.package_descr_3), model.validity)
                // 9999 unused items stands for an unlimited pack.
                val details4 = if (model.unusedQuantity == 9999)
                    getString(R.string.package_descr_4_unlimited)
                else
                    String.format(getString(R.string.package_descr_4), model.unusedQuantity)
                PackageVM(
                    model,
                    model.title,
                    details1,
                    details2,
                    details3,
                    details4,
                    getString(R.string.pack_purchased_button),
                )
            }

            else -> null
        }
    }

    // UI Actions

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // CellListener implementation

    override fun didSelectItem(view: View, position: Int) {

    }

    override fun packClicked(position: Int, key: Any) {
        // Without an event name from the intent the tap is ignored.
        val eventName = mEventName ?: return
        // A free pack sends its id in the second slot and a purchase sends its id in the third,
        // with the other slot null; any other key sends nothing.
        when (key) {
            is PackageEntity -> viewModel.send(CreateEventAction.CreateEvent(eventName, key.id, null))
            is PurchaseEntity -> viewModel.send(CreateEventAction.CreateEvent(eventName, null, key.id))
        }
    }
}
