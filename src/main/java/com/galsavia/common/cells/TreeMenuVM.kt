package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

/**
 * The arrow points down while the menu is expanded.
 */
class TreeMenuVM(key: Any, val text: String, val isExpanded: Boolean) : Cell(R.layout.vm_tree_menu, key)
