/*
 * Shows one grid tile: a placeholder, then the image for s3Key, with a long press on the tile
 * turned into a listener call carrying the tile's list position. Where other cells pass a key to
 * Cell, this one passes an entity built from s3Key, cellKey and isSelected.
 */
package com.galsavia.common.cells

import android.view.View
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmPhotoGridBinding
import com.galsavia.common.feature.S3ImageView

data class PhotoGridVM(val cellKey: Any,
                  val s3Key: String,
                  val isSelected: Boolean = false)
      : Cell(R.layout.vm_photo_grid, PhotoGridCellEntity(s3Key, cellKey, isSelected)),
        View.OnLongClickListener {

    override fun configure(payloads: List<Any>) {
        val binding = (binding as? VmPhotoGridBinding) ?: return

        binding.constraintLayout.setOnLongClickListener(this)
        binding.imageView.setPlaceholder(R.drawable.ic_placeholder_photogridcell)
        binding.imageView.loadImage(s3Key, S3ImageView.ImagePurpose.GRID)
    }

    override fun onLongClick(v: View): Boolean {
        // With no position the long press is left unconsumed, so false is returned. With a
        // position it is consumed, even when the listener is not a PhotoGridVMListener.
        val position = position ?: return false
        val listener = listener as? PhotoGridVMListener
        listener?.onLongPress(position)
        return true
    }

    interface PhotoGridVMListener {
        fun onLongPress(position: Int)
    }
}
