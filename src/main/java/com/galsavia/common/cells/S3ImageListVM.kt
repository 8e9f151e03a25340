/*
 * Shows a nested, horizontally scrolling grid with two rows, holding one PhotoGridVM per S3 key.
 * The cell serves as the CellListener of its inner Adapter, so taps on inner tiles come back to
 * didSelectItem and are passed on by index. All setup runs in viewHolderAttached, not configure.
 * The key is fixed at "imagelist".
 */
package com.galsavia.common.cells

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.galsavia.common.R
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.cells.core.CellListener
import com.galsavia.common.databinding.VmS3imageListBinding
import com.galsavia.common.feature.PhotoGridItemDecoration

class S3ImageListVM(private val mS3Keys: List<String>) : Cell(R.layout.vm_s3image_list, "imagelist"), CellListener {
    /**
     * Stays true until the first attach builds the adapter. The lateinit adapter is only read in
     * the else branch, which runs after that build.
     */
    private var mNeedsRefresh = true
    private lateinit var adapter: Adapter

    private fun getListingData() : List<Cell> {
        val list = mutableListOf<Cell>()

        // Each key serves as both the tile's cell key and its S3 key, so duplicate keys give tiles
        // with equal keys.
        for(i in 0 until mS3Keys.size) {
            list.add(PhotoGridVM(mS3Keys[i], mS3Keys[i]))
        }
        return list
    }

    override fun configure(payloads: List<Any>) {

    }

    override fun viewHolderAttached() {
        val binding = (binding as? VmS3imageListBinding) ?: return

        // The decoration and layout manager are added only while the RecyclerView has no adapter.
        // A recycled view that already has one does not get a second spacing decoration.
        binding.recyclerView?.let { recyclerView ->
            if (recyclerView.getAdapter() == null) {
                // Throws if the cell has no context at attach time.
                val itemDecoration = PhotoGridItemDecoration(context!!, R.dimen.showcase_grid_item_spacing)
                recyclerView.addItemDecoration(itemDecoration)
                // Two spans in a horizontal grid give two rows. For example, five keys fill three
                // columns.
                val layoutManager = GridLayoutManager(context, 2,
                                                                    GridLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = layoutManager
            }
        }

        // reload data into adapter
        if (mNeedsRefresh) {
            // The adapter is built once per instance; later attaches reuse it.
            val listingData = getListingData()
            adapter = Adapter(listingData, this)
            binding.recyclerView.setAdapter(adapter)

            mNeedsRefresh = false
        } else if (binding.recyclerView.adapter !== adapter) {
            // A recycled view holder shows another list, or none: it gets this cell's adapter.
            binding.recyclerView.setAdapter(adapter)
        }
    }

    /**
     * Tiles are built in key order, so position is the index into mS3Keys.
     */
    override fun didSelectItem(view: View, position: Int) {
        val listener = listener as? S3ImageListVMListener
        listener?.fixedImageTapped(position)
    }

    interface S3ImageListVMListener {
        fun fixedImageTapped(index: Int)
    }
}
