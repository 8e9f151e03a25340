/*
 * Key whose data-class equality compares child keys and id.
 */
package com.galsavia.common.cells

import com.galsavia.common.cells.core.CellEntity

data class HorizontalScrollVMKey(
    val cells: List<Any>, override val id: String = "HorizontalScrollVM"
) : CellEntity
