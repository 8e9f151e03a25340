/*
 * Permission prompt cell whose text can change after creation, with a tap on its first button
 * passed to a PermissionVMListener as the cell's position.
 */
package com.galsavia.common.cells

import android.view.View
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class PermissionVM(key: Any, text: String, val button1Text: String? = null) : Cell(R.layout.vm_permission, key) {

    @get:Bindable
    var text: String = text
    set(value) {
        field = value
        // Notifies the binding so the displayed prompt follows the new text.
        notifyPropertyChanged(BR.text)
    }

    interface PermissionVMListener {
        fun button1Tapped(position: Int)
    }

    fun onClickButton1(view: View) {
        val pos = position
        val listener = listener
        if (pos != null && listener is PermissionVMListener)
            listener.button1Tapped(pos)
    }
}
