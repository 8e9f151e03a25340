/*
 * Scrolls a RecyclerView forward one item at a fixed interval, using a Handler bound to the
 * constructing thread's looper. start posts a runnable that reschedules itself while runSlideShow
 * returns true. stop clears the flag and removes every pending callback.
 */
package com.galsavia.common.feature

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.cells.core.Cell

class SlideShowHandler(
        private val recyclerView: RecyclerView?,
        private var currentPosition: Int,
        private val mListingData: List<Cell>) {

    var isSlideShowRunning: Boolean = false
        private set
    private val handler = Handler()

    fun start(intervalInSeconds: Int) {
        this.isSlideShowRunning = true

        // Seconds become Long milliseconds, so 5 gives 5000; the first advance comes one full
        // interval after start.
        val delayInMilliseconds = intervalInSeconds * 1000L

        handler.postDelayed(object : Runnable {
            override fun run() {
                if (runSlideShow()) {
                    handler.postDelayed(this, delayInMilliseconds)
                }
            }
        }, delayInMilliseconds)
    }

    /**
     * Clears the flag and removes the pending callback, so a later start runs the only chain.
     */
    fun stop() {
        this.isSlideShowRunning = false
        handler.removeCallbacksAndMessages(null)
    }

    private fun runSlideShow(): Boolean {
        if (!this.isSlideShowRunning) {
            return false
        }

        // An empty list or a negative position stops the show. Past the last index the position
        // wraps to 0 with an instant scroll: with size 3 at position 2, it becomes 3, then 0.
        if (!mListingData.isEmpty() && currentPosition >= 0) {
            currentPosition++

            if ((currentPosition >= mListingData.size)) {
                currentPosition = 0
                recyclerView!!.scrollToPosition(currentPosition)
            } else {
                recyclerView!!.smoothScrollToPosition(currentPosition)
            }
        } else {
            this.stop()
            return false
        }

        return true
    }
}
