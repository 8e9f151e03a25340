/*
 * Drives the cell adapter and the slideshow handler directly, without a screen. The adapter test
 * steps the main looper repeatedly so that off-thread diff results can post back. The slideshow
 * test records the scroll requests made on a fake pager.
 */
package com.galsavia.common

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.galsavia.common.cells.HeaderVM
import com.galsavia.common.cells.core.Adapter
import com.galsavia.common.feature.SlideShowHandler
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The lists every screen shows: the cells' adapter and the full-screen slideshow. */
@RunWith(RobolectricTestRunner::class)
class CellsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    private fun headers(prefix: String, count: Int) = (1..count).map { HeaderVM("$prefix$it") }

    @Test
    fun aListSetWhileALargeOneIsDiffedStaysShown() {
        val adapter = Adapter(headers("a", 10), null)
        // The 600-row list makes a long diff that the 20-row list arrives during; the later list
        // must win, so the adapter ends at 20 items with key c1 first.
        adapter.updateData(headers("b", 600))
        adapter.updateData(headers("c", 20))
        // Twenty rounds of a 50 ms looper step plus a 50 ms sleep give background work about two
        // seconds to post back.
        repeat(20) { AppRun.idle(); Thread.sleep(50) }
        assertEquals(20, adapter.itemCount)
        assertEquals("c1", adapter.keyAt(0))
    }

    @Test
    fun aSlideShowStartedAgainAdvancesOncePerInterval() {
        val shown = mutableListOf<Int>()
        // Records each requested position instead of scrolling.
        val pager = object : RecyclerView(RuntimeEnvironment.getApplication()) {
            override fun smoothScrollToPosition(position: Int) { shown.add(position) }
        }
        val slideShow = SlideShowHandler(pager, 0, headers("p", 5))
        slideShow.start(2)
        slideShow.stop()
        // After a stop and a second start, two seconds of looper time must yield exactly one
        // advance, to position 1; a timer left from the first start would add a second entry.
        slideShow.start(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(1), shown)
    }
}
