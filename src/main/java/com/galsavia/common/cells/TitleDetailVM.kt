/*
 * Cell view model for the vm_titledetail layout, showing a fixed title, an optional drawable and a
 * detail text that can change after binding.
 */
package com.galsavia.common.cells

import android.graphics.drawable.Drawable

import androidx.databinding.Bindable

import com.galsavia.common.BR
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class TitleDetailVM(key: Any, val title: String, detail: String, val drawable: Drawable? = null): Cell(R.layout.vm_titledetail, key) {

    @get:Bindable
    var detail: String = detail
        set(value) {
            field = value
            notifyPropertyChanged(BR.detail)
        }
}
