package com.galsavia.common.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * On<b>Snap</b>ScrollListener
 *
 * Works together with [SnapHelper] to notify developers when a new snapped be detected (i.e `SnapPosition` changed upon a scroll action).
 * To notify the listener, there is a prerequisite that the SnapHelper that is passed in is used.
 *
 */
class SnapOnScrollListener @JvmOverloads constructor(
    private val snapHelper: SnapHelper,
    private val onSnapBehavior: Behavior = Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
    private val onSnapPositionChangeListener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        /**
         * Notifies the [OnSnapPositionChangeListener] when the scrolling stops.
         */
        NOTIFY_ON_SCROLL_STATE_IDLE,

        /**
         * Notifies the [OnSnapPositionChangeListener] on every snap within the scroll
         */
        NOTIFY_ON_SCROLL
    }

    /**
     * Track the previous `snapPosition` to send unique change notifications
     *
     * Note:
     * It is possible to use the `RecyclerView.SCROLL_STATE_IDLE` without having to track the `snapPosition`
     * However, that will result in multiple `SCROLL_STATE_IDLE` changes that turns out to
     * be duplicate notifications.
     *
     */

    private var snapPosition: Int = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // The listener is told only when the position differs from the last one reported.
                // When no snap view is found, NO_POSITION is reported too.
                snapHelper.getSnapPosition(recyclerView).takeIf { it != snapPosition }?.let {
                    onSnapPositionChangeListener.onSnapPositionChange(it)
                    // Stored after notifying, so a later idle state at the same item stays silent.
                    snapPosition = it
                }
            }
            else -> {
                // onScrolled is not overridden, so in this mode notifications still fire only on
                // state changes such as dragging or settling, not on every scroll offset.
                if (onSnapBehavior == Behavior.NOTIFY_ON_SCROLL) {
                    recyclerView.layoutManager?.run {
                        // With no layout manager or snap view nothing is sent; unlike the idle
                        // branch, this path never reports NO_POSITION.
                        snapHelper.findSnapView(this)?.let {
                            getPosition(it).let { position ->
                                if (position != snapPosition) {
                                    onSnapPositionChangeListener.onSnapPositionChange(position)
                                    snapPosition = position
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Listener which will receive callbacks for when when a new view has been snapped into place.
 */
fun interface OnSnapPositionChangeListener {
    /**
     * Called when a new item is snapped at the specified `position` in the [RecyclerView]
     */
    fun onSnapPositionChange(position: Int)
}

/**
 * Extension function for [SnapHelper] which finds the snap position.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // NO_POSITION is returned when there is no layout manager or nothing to snap to.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

/**
 * Attaches the [SnapHelper] & [SnapOnScrollListener] to the RecyclerView.
 *
 * Note:
 * This method is only added for convenience purposes.
 * For more advanced scenarios one may use the [SnapOnScrollListener] class instead.
 *
 * @param behavior            determines from where the [OnSnapPositionChangeListener] should notify
 *                            about snap position.
 * @param onSnapPositionChangeListener   listener which will receive callbacks for when a new view has been
 *                            snapped into place.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    // The default behaviour here is NOTIFY_ON_SCROLL, unlike the class constructor, which defaults
    // to NOTIFY_ON_SCROLL_STATE_IDLE.
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
