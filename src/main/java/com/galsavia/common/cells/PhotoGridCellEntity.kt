/*
 * Carries a grid photo's id, key and selection flag as a CellEntity.
 */
package com.galsavia.common.cells

import com.galsavia.common.cells.core.CellEntity

data class PhotoGridCellEntity (
    override val id: String,
    var key: Any,
    var isSelected: Boolean): CellEntity
