/*
 * List cell for a grid header with fixed text and a changeable button title; a button click goes
 * to the listener as the cell's position.
 */
package com.galsavia.common.cells

import android.view.View
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class ImagesGridHeaderVM(
        val text: String,
        buttonTitle: String) :
        Cell(R.layout.vm_image_grid_header, "ImagesGridHeaderVM") {

    @get:Bindable
    var buttonTitle: String = buttonTitle
    set(value) {
        field = value
        // Notifying BR.buttonTitle makes the bound layout show the new title.
        notifyPropertyChanged(BR.buttonTitle)
    }

    interface ImagesGridHeaderVMListener {
        fun onImageGridHeaderButtonClick(position: Int)
    }

    fun onClickButton(v: View) {
        val curListener = listener
        val pos = position
        // Nothing is sent while the cell has no position or the listener lacks this interface.
        if (pos != null && curListener is ImagesGridHeaderVMListener) {
            curListener.onImageGridHeaderButtonClick(pos)
        }
    }
}
