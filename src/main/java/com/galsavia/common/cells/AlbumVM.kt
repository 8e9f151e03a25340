/*
 * Builds an album list cell that shows a cover image, with a placeholder chosen by its type.
 * configure loads the cover through the bound S3ImageView. The title setter pushes changes to data
 * binding. Taps on the more button go to a listener that implements AlbumVMListener.
 */
package com.galsavia.common.cells

import android.view.View
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmAlbumBinding
import com.galsavia.common.feature.S3ImageView

class AlbumVM(
    entity: Any,
    title: String?,
    private var s3Key: String?,
    val photosCount: String?,
    val isEditable: Boolean,
    val type: Type
) : Cell(R.layout.vm_album, entity) {

    @Bindable
    var title: String? = title
        set(value) {
            field = value
            this.notifyPropertyChanged(BR.title)
        }

    enum class Type { NORMAL, FACES }

    /**
     * Payloads are ignored, so every configure reloads the cover.
     */
    public override fun configure(payloads: List<Any>) {
        loadImage()
    }

    private fun loadImage() {
        // No load happens until the binding is a VmAlbumBinding.
        val binding = binding as? VmAlbumBinding ?: return

        if (type == Type.FACES) {
            binding.imageView.setPlaceholder(R.drawable.ic_placeholder_faces)
        } else {
            binding.imageView.setPlaceholder(R.drawable.ic_placeholder_albumcell)
        }
        binding.imageView.loadImage(s3Key, S3ImageView.ImagePurpose.SIMPLE_COVER)
    }

    interface AlbumVMListener {
        fun onTapMore(view: View, position: Int)
    }

    fun onTapMore(v: View) {
        // A null or negative position, such as -1, sends no callback.
        val position = this.position?.takeIf { it >= 0 } ?: return
        (listener as? AlbumVMListener)?.onTapMore(v, position)
    }
}
