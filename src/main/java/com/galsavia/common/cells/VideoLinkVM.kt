/*
 * Cell for the vm_videolink layout that shows a name, and on each configure has Glide load the
 * thumbnail URL into the background image view.
 */
package com.galsavia.common.cells

import com.bumptech.glide.Glide
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmVideolinkBinding

class VideoLinkVM(key: Any, val name: String, private val thumbnailURL: String?): Cell(R.layout.vm_videolink, key) {

    override fun configure(payloads: MutableList<Any>) {
        val binding = binding as? VmVideolinkBinding ?: return
        Glide.with(context)
              .load(thumbnailURL)
              .into(binding.bgImageView)
    }
}
