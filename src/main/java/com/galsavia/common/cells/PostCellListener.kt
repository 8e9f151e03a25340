/*
 * Callback given the position of the post whose read-more was tapped.
 */
package com.galsavia.common.cells

interface PostCellListener {
    fun onClickReadMore(position: Int)
}
