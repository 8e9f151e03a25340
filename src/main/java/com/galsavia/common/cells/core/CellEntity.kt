package com.galsavia.common.cells.core

/**
 * A cell key with an id of its own.
 */
interface CellEntity {
    val id: String
}
