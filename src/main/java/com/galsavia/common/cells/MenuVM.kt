/*
 * Menu row with a title, an icon and an optional switch. configure attaches this cell as the
 * switch's checked-change listener, and each toggle is passed to a MenuVMListener with the cell's
 * position. setSwitchStatus updates switchStatus and notifies the binding.
 */
package com.galsavia.common.cells

import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmMenuBinding

class MenuVM(
        key: Any,
        val title: String,
        val drawable: Drawable,
        @get:Bindable
    var switchStatus: Boolean? = null) : Cell(R.layout.vm_menu, key), CompoundButton.OnCheckedChangeListener {

    interface MenuVMListener {
        fun switchValueChanged(position: Int, isOn: Boolean)
    }

    fun setSwitchStatus(on: Boolean) {
        // An equal value returns early, so no notification is sent; a null status equals neither
        // true nor false, so the first call with any value notifies.
        if (switchStatus == on) {
            return
        }
        switchStatus = on
        notifyPropertyChanged(BR.switchStatus)
    }

    override fun configure(payloads: List<Any>) {
        val binding = binding as? VmMenuBinding ?: return
        binding.switchView.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, state: Boolean) {
        val pos = position
        // Toggles are dropped when the cell has no position or a negative one.
        if (pos == null || pos < 0) {
            return
        }
        val listener = listener
        if (listener is MenuVMListener) {
            listener.switchValueChanged(pos, state)
        }
    }

    override fun viewHolderAttached() {
    }
}
