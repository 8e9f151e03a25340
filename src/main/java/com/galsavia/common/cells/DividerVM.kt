/*
 * A vm_divider row that carries nothing but its diffing key.
 */
package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class DividerVM(key: Any) : Cell(R.layout.vm_divider, key)
