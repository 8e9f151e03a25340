/*
 * Package offer cell holding a name, up to four description lines and button text, with a button
 * click reported to a SelectEventPackDetailsListener as the position and the cell key. One
 * constructor takes a fourth description and leaves isReadOnly false; the other sets descr4 to
 * null and takes a read-only flag.
 */
package com.galsavia.common.cells

import android.view.View
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class PackageVM : Cell {

    val name: String
    val descr1: String
    val descr2: String
    val descr3: String
    val descr4: String?
    val buttonText: String
    /**
     * Only the second constructor sets this; with the first it stays false.
     */
    private var isReadOnly = false

    constructor(key: Any, name: String, descr1: String, descr2: String, descr3: String, descr4: String?, buttonText: String) : super(R.layout.vm_package, key) {
        this.name = name
        this.descr1 = descr1
        this.descr2 = descr2
        this.descr3 = descr3
        this.descr4 = descr4
        this.buttonText = buttonText
    }

    constructor(key: Any, name: String, descr1: String, descr2: String, descr3: String, isReadOnly: Boolean, buttonText: String) : super(R.layout.vm_package, key) {
        this.name = name
        this.descr1 = descr1
        this.descr2 = descr2
        this.descr3 = descr3
        this.descr4 = null
        this.buttonText = buttonText
        this.isReadOnly = isReadOnly
    }

    interface SelectEventPackDetailsListener {
        fun packClicked(position: Int, key: Any)
    }

    override fun configure(payloads: List<Any>) {
    }

    override fun viewHolderAttached() {
    }

    fun onClickPackButton(view: View) {
        val pos = position
        val listener = listener
        // Skips the callback while the cell has no position or the listener is another type.
        if (pos != null && listener is SelectEventPackDetailsListener)
            listener.packClicked(pos, key)
    }

    fun isReadOnly(): Boolean {
        return isReadOnly
    }
}
