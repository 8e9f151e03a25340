package com.galsavia.common.cells

import com.bumptech.glide.Glide
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmPostBinding

class PostVM(key: Any, val text: String, val link: String?, val thumbnailURL: String?, val dateString: String) : Cell(R.layout.vm_post, key) {

    override fun configure(payloads: List<Any>) {
        val binding = (binding as? VmPostBinding) ?: return
        // Without a thumbnail URL nothing is loaded, and a recycled view drops the image it showed.
        val thumbnailURL = thumbnailURL ?: return Glide.clear(binding.imageView)
        Glide.with(context).load(thumbnailURL).into(binding.imageView)
    }

}
