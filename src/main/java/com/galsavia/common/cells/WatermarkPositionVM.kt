/*
 * Cell that lets the user pick one of four watermark corners with radio buttons. The key handed to
 * Cell is a WatermarkPositionVMCellEntity that wraps the given key, not the key itself. configure
 * sends each button's clicks to this cell, and onClick maps the button id to a position.
 * setWatermarkPosition then stores that position, refreshes the bound watermarkPosition property
 * and tells the cell's listener, if that listener is a WatermarkPositionVMListener.
 */
package com.galsavia.common.cells

import android.view.View

import androidx.databinding.Bindable

import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmWatermarkPositionBinding
import com.obvarex.entity.utils.WatermarkPosition

/**
 * VM for watermark position picker
 **/
class WatermarkPositionVM(key: Any, position: WatermarkPosition) : Cell(R.layout.vm_watermark_position,
    WatermarkPositionVMCellEntity(key)), View.OnClickListener {

    private var mBinding: VmWatermarkPositionBinding? = null

    private var currentPosition = position

    /**
     * The binding can only read this property; it changes through clicks alone, and the layout
     * re-reads currentPosition after each notify.
     */
    @get:Bindable
    val watermarkPosition : WatermarkPosition
        get() = currentPosition

    private fun setWatermarkPosition(position: WatermarkPosition) {
        currentPosition = position
        // The view is refreshed even when the listener is missing or of another type, because the
        // cast below then just yields null.
        notifyPropertyChanged(BR.watermarkPosition)
        (listener as? WatermarkPositionVMListener)?.positionChanged(position)
    }

    override fun viewHolderAttached() {
        // no-op
    }

    override fun configure(payloads: MutableList<Any>) {
        // Get the binding from VM
        val binding = binding as? VmWatermarkPositionBinding ?: return
        // Store the binding
        mBinding = binding
        // Listeners
        binding.radioButtonTopLeft.setOnClickListener(this)
        binding.radioButtonTopRight.setOnClickListener(this)
        binding.radioButtonBottomLeft.setOnClickListener(this)
        binding.radioButtonBottomRight.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.radioButtonTopLeft -> {
                setWatermarkPosition(WatermarkPosition.TOP_LEFT)
            }
            R.id.radioButtonTopRight -> {
                setWatermarkPosition(WatermarkPosition.TOP_RIGHT)
            }
            R.id.radioButtonBottomLeft -> {
                setWatermarkPosition(WatermarkPosition.BOTTOM_LEFT)
            }
            R.id.radioButtonBottomRight -> {
                setWatermarkPosition(WatermarkPosition.BOTTOM_RIGHT)
            }
        }
    }

    /**
     * WatermarkPositionVMListener: used for notifying new position
     * to listener
     **/
    interface WatermarkPositionVMListener {
        fun positionChanged(position: WatermarkPosition)
    }
}
