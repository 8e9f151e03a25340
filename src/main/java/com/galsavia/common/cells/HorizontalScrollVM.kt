/*
 * Builds a cell that shows child cells in a horizontal, page-snapping RecyclerView with a circle
 * indicator. It is itself the CellListener of the inner Adapter and forwards item selections as
 * in-row positions. The first configure on a view creates the adapter, layout manager, snap helper
 * and indicator wiring. Later configures on an already set-up view reuse its adapter and push this
 * cell's children into it.
 */
package com.galsavia.common.cells

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.galsavia.common.R
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.VmHorizontalscrollBinding

class HorizontalScrollVM(
    viewModels: List<Cell>,
    private val autoScrollEnabled: Boolean = true
) : Cell(R.layout.vm_horizontalscroll,
    HorizontalScrollVMKey(viewModels.map { it.key })
), CellListener {
    private lateinit var layout: LinearLayoutManager
    private var adapter: Adapter? = null
    private var cells: List<Cell> = viewModels

    private fun setCells(viewModels: List<Cell>) {
        cells = viewModels
        reloadData()
    }

    public override fun configure(payloads: List<Any>) {
        val binding = binding as? VmHorizontalscrollBinding ?: return

        binding.recyclerView.scrollEnabled = autoScrollEnabled

        // A set layout manager means the view was already wired by an earlier configure. Attaching
        // a second PagerSnapHelper would throw, so only the data is swapped.
        if (binding.recyclerView.layoutManager != null) {
            this.adapter = binding.recyclerView.adapter as? Adapter
            reloadData()
            return
        }

        // With no context nothing is wired, and the next configure retries because the layout
        // manager is still null.
        val context = getContext() ?: return
        this.adapter = Adapter(cells, this)
        binding.recyclerView.adapter = adapter

        layout = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layout

        // Indicator
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.circleIndicator.attachToRecyclerView(binding.recyclerView, snapHelper)
        // Lets the indicator follow data changes made later through updateData.
        adapter?.registerAdapterDataObserver(binding.circleIndicator.adapterDataObserver)
    }

    private fun reloadData() {
        adapter?.updateData(cells)
    }

    override fun didSelectItem(view: View, position: Int) {
        // Negative positions are ignored.
        if (position < 0) {
            return
        }

        (listener as? HorizontalScrollVMListener)?.didSelectHorizontalItem(position)
    }

    public override fun viewHolderAttached() {}

    interface HorizontalScrollVMListener {
        fun didSelectHorizontalItem(position: Int)
    }
}
