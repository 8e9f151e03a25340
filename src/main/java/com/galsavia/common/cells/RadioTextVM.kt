package com.galsavia.common.cells

import androidx.databinding.Bindable
import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class RadioTextVM(key: Any, val text: String) : Cell(R.layout.vm_radio_text, key) {

    /**
     * Setting it refreshes the radio button through data binding.
     */
    @get:Bindable
    @get:JvmName("isSelected")
    var selected: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.selected)
        }

    /**
     * A disabled row shows its text in gray.
     */
    @get:Bindable
    @get:JvmName("isEnabled")
    var enabled: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.enabled)
        }

    /**
     * A sub item is indented. It is read when the cell is bound.
     */
    @get:JvmName("isSubItem")
    var subItem = false
}
