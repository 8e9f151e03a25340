/*
 * Scrolls a RecyclerView forward one item every 3000 ms while it is attached to a window.
 * onAttachedToWindow starts a Runnable that reposts itself on a Handler, and onDetachedFromWindow
 * removes it. isScrollingOn keeps a second chain from starting. Each tick calls scrollToNext, and
 * a false result ends the chain. That happens at the end of the list, after a drag, when
 * scrollEnabled is false, or when there are fewer than two items.
 */
package com.galsavia.common.feature

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class AutoScrollRecyclerView : androidx.recyclerview.widget.RecyclerView {
    /**startPosition of index page as 0 (0-n)*/
    private var mStartPosition: Int = 0

    /**currentPosition indexes*/
    private var mCurrentPosition: Int = 0

    //handling the Runnable/Handler for auto scroll
    private val DELAY = 3000

    private var isScrollingOn = false

    private val runnableHandler = Handler() 

    /**
     * Call this before attaching. The first tick scrolls to startPosition + 1, and a negative
     * value stops scrolling on the first tick.
     */
    fun setStartPosition(startPosition: Int) {
        this.mStartPosition = startPosition
        this.mCurrentPosition = startPosition
    }

    //check the user interaction so the auto scroll does not interfere
    private var userIntercepted = false
    var scrollEnabled = true

    /**
     * Any drag sets userIntercepted, and nothing in this class clears it, so the next tick ends
     * auto scroll while the flag stays set.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_MOVE -> userIntercepted = true
        }
        return super.onTouchEvent(e)
    }

    private fun startScrolling() {
        if (isScrollingOn) return

        this.isScrollingOn = true

        val runnable = object : Runnable {
            override fun run() {
                val doScroll = scrollToNext()
                if (doScroll) runnableHandler.postDelayed(this, DELAY.toLong())
            }
        }
        runnableHandler.postDelayed(runnable, DELAY.toLong())
    }

    private fun stopScrolling() {
        if (!isScrollingOn) return

        // The runnable already posted is removed, so attaching again starts the only chain.
        isScrollingOn = false
        runnableHandler.removeCallbacksAndMessages(null)
    }

    private fun scrollToNext(): Boolean {
        if (!isScrollingOn || userIntercepted || !scrollEnabled) {
            stopScrolling()
            return false
        }

        // With no adapter yet, the tick reports true, so the chain keeps polling every 3000 ms
        // until an adapter is set.
        adapter ?: return true

        val countItem = adapter!!.itemCount
        var nextPosition = -1
        if (countItem > 1) {
            when {
                mCurrentPosition >= 0 -> {
                    // Example: with 3 items starting at 0, the ticks scroll to 1, then 2. The
                    // third tick gets 3, which is past the end, so it resets the position to 0 and
                    // stops without scrolling back.
                    nextPosition = ++mCurrentPosition
                    if (nextPosition >= countItem) {
                        mCurrentPosition = 0
                        stopScrolling()
                        return false
                    } else {
                        smoothScrollToPosition(nextPosition)
                    }
                }
                else -> {
                    stopScrolling()
                    return false
                }
            }
        } else {
            stopScrolling()
            return false
        }
        return true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startScrolling()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrolling()
    }
}
