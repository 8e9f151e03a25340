/*
 * A vm_loading row carrying one text string alongside its key.
 */
package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell

class LoadingVM(key: Any, val text: String) : Cell(R.layout.vm_loading, key)
