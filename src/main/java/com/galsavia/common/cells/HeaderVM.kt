package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class HeaderVM(key: Any, val title: String) : Cell(R.layout.vm_header, key) {

    /**
     * The title doubles as the key.
     */
    constructor(title: String) : this(title, title)
}
