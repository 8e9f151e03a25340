/*
 * Draws a post row. The thumbnail comes from a URL through Glide with a placeholder, and the
 * profile photo is loaded by S3 key and cropped to a circle. Taps on "read more" are sent to a
 * PostCellListener with the row's position.
 */
package com.galsavia.common.cells

import android.view.View
import com.bumptech.glide.Glide
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.CellPostBinding
import com.galsavia.common.feature.S3ImageView
import com.galsavia.common.utils.CropCircleTransformation

class PostCell(key: Any,
               val profilePhotoS3Key: String?,
               val title: String,
               val text: String,
               val link: String?,
               val thumbnailURL: String?,
               val dateString: String) : Cell(R.layout.cell_post, key) {

    override fun configure(payloads: List<Any>) {
        val binding = (binding as? CellPostBinding) ?: return
        // With no context, configure returns before any image is requested.
        val context = context ?: return

        Glide.with(context).load(thumbnailURL).placeholder(R.drawable.ic_placeholder_photogridcell).into(binding.imageView)

        // The circle transform is set before loadImage, so it is in place when the thumbnail is
        // loaded.
        binding.profileImageview.setBitmapTransform(CropCircleTransformation(context))
        binding.profileImageview.loadImage(profilePhotoS3Key, S3ImageView.ImagePurpose.THUMBNAIL, null)

    }

    /**
     * The tap is dropped when the cell has no position or its listener is not a PostCellListener.
     */
    fun onClickReadMore(view: View) {
        val position = position ?: return
        val listener = listener as? PostCellListener
        listener?.onClickReadMore(position)
    }
}
