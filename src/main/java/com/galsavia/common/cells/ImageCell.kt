/*
 * A cell_image row carrying a Drawable for that layout, under its key.
 */
package com.galsavia.common.cells

import android.graphics.drawable.Drawable
import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class ImageCell(key: Any, val drawable: Drawable) : Cell(R.layout.cell_image, key)
