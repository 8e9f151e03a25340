/*
 * Key object for WatermarkPositionVM; data-class equality compares both the key and the id.
 */
package com.galsavia.common.cells

import com.galsavia.common.cells.core.CellEntity

data class WatermarkPositionVMCellEntity(val key: Any,
                                         override val id: String = "WatermarkPositionVM") : CellEntity
