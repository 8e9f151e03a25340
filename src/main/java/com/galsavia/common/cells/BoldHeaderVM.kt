package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

/**
 * The title doubles as the key.
 */
class BoldHeaderVM(val title: String) : Cell(R.layout.vm_bold_header, title)
