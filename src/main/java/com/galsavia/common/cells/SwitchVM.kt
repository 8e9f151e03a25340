/*
 * A titled switch row that reports a user's on/off changes to a SwitchVMListener, along with the
 * row's position. The cell's key is the one given to its constructor.
 */
package com.galsavia.common.cells

import android.widget.CompoundButton
import androidx.databinding.Bindable
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmSwitchBinding

class SwitchVM(private val key: Any, val title: String, @Bindable var amIOn: Boolean)
    : Cell(R.layout.vm_switch, key), CompoundButton.OnCheckedChangeListener
{
    override fun getKey(): Any {
        return key
    }

    override fun configure(payloads: List<Any>) {
        val binding = binding as? VmSwitchBinding ?: return

        binding.switchView.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting the checked state in code also fires this callback. Only changes made while the
        // switch is pressed get through.
        if (!buttonView.isPressed) return

        val position = position ?: return
        // Both a missing position and a negative position are dropped before the listener is
        // called.
        if (position < 0) return

        val listener = listener as? SwitchVMListener
        listener?.switchValueChanged(position, isChecked)
    }

    interface SwitchVMListener {
        fun switchValueChanged(position: Int, isOn: Boolean)
    }
}
