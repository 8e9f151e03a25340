package com.galsavia.common.cells

import com.bumptech.glide.Glide
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmPostBinding

class PostVM(key: Any, val text: String, val link: String?, val thumbnailURL: String?, val dateString: String) : Cell(R.layout.vm_post, key) {

    override fun configure(payloads: List<Any>) {
        // Without a thumbnail URL nothing is bound or loaded.
        val thumbnailURL = thumbnailURL ?: return
        val binding = (binding as? VmPostBinding) ?: return
        Glide.with(context).load(thumbnailURL).into(binding.imageView)
    }

}
