package com.galsavia.common

import android.content.res.Resources
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.galsavia.common.screens.CreateNewEventActivity
import com.galsavia.common.screens.SelectEventPackActivity
import com.galsavia.common.screens.SetWatermarkActivity
import com.galsavia.common.sdk.appStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvarex.ServerStandIn
import com.obvarex.entity.AsyncState
import com.obvarex.features.AppAction
import com.obvarex.features.CreateEventAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The whitelabel's photographer: a new event from a purchased pack, the watermark. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotographerTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { ServerStandIn(withPurchase = true) }
    }

    @Test
    fun createsAnEventFromAPackAndSeesItOnTheHomeList() {
        val main = AppRun.startLoggedIn("1000", "Demo Photographer")
        AppRun.waitFor("the create button") { main.findViewById<View>(R.id.fab)?.isShown == true }
        main.findViewById<View>(R.id.fab).performClick()
        val create = AppRun.next(main) as CreateNewEventActivity
        // With no name, a tap on Next goes nowhere.
        val next = create.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_next).actionView!!
        // A down then an up event at (1, 1) reach the Next item's action view as a finger tap
        // would.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { next.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        AppRun.idle()
        // No screen was started, so the empty name kept Next from going on.
        assertNull(shadowOf(create).nextStartedActivity)
        create.findViewById<EditText>(R.id.enterEventName).setText("Summer Party")
        shadowOf(create).clickMenuItem(R.id.action_next)
        val packs = AppRun.next(create) as SelectEventPackActivity
        AppRun.waitFor("the purchased pack") { AppRun.shows(packs, "Wedding Pack") }
        AppRun.screenshot(packs, "select-event-pack")
        // The button is found by the pack_purchased_button string, so the tap matches whatever
        // label the resources give.
        AppRun.tap(packs, packs.getString(R.string.pack_purchased_button))
        AppRun.waitFor("the pack screen closes") { packs.isFinishing }
        AppRun.waitFor("the new event is listed") { AppRun.shows(main, "Summer Party") }
        // Exact matches are counted over the whole window, which would catch the new event being
        // listed twice.
        assertEquals("listed once", 1, AppRun.texts(main.window.decorView).count { it == "Summer Party" })
    }

    @Test
    fun closingTheEventSearchListsEveryEventAgain() {
        val main = AppRun.startLoggedIn("1000", "Demo Photographer")
        // Four events turn the search on: the photographer's two and two new ones.
        listOf("Spring Fair", "Autumn Ball").forEach {
            // Each create waits for the Loaded state and is followed by Finish before the next one
            // starts, so the two events are made one at a time.
            appStore.send(AppAction.CreateEvent(CreateEventAction.CreateEvent(it, "pack-free-basic", null)))
            AppRun.waitFor("$it is created") { appStore.state.createdEvent is AsyncState.Loaded }
            appStore.send(AppAction.CreateEvent(CreateEventAction.Finish))
        }
        // The four events must all be shown before the toolbar is expected to offer search.
        AppRun.waitFor("four events") { listOf("Demo Wedding 2026", "Charity Gala 2026", "Spring Fair", "Autumn Ball").all { AppRun.shows(main, it) } }
        AppRun.waitFor("the search item") { main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search) != null }
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search)
        val search = item.actionView as SearchView
        // Opened and closed the way the bar offers: a collapsible item expands and collapses (its
        // back arrow); otherwise the search view's icon opens it, and its close button clears the
        // text, then closes it.
        if (!item.expandActionView()) search.isIconified = false
        search.setQuery("gala", false)
        AppRun.waitFor("only the gala is listed") { AppRun.shows(main, "Charity Gala 2026") && !AppRun.shows(main, "Spring Fair") }
        // The close button has the platform id search_close_btn, looked up at run time through the
        // system resources.
        val close = search.findViewById<View>(Resources.getSystem().getIdentifier("search_close_btn", "id", "android"))
        // The looper is not run: a menu rebuild would restore the list too.
        if (!item.collapseActionView()) repeat(2) { close.performClick() }
        // Passes only if closing the search alone put the full list back.
        assertTrue("every event is listed again", AppRun.shows(main, "Spring Fair") && AppRun.shows(main, "Demo Wedding 2026"))
    }

    @Test
    fun savesABottomRightTextWatermarkAndSeesItOnReopening() {
        val main = AppRun.startLoggedIn("1000", "Demo Photographer")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_more
        AppRun.waitFor("the watermark row") { AppRun.shows(main, "Watermark") }
        AppRun.tap(main, "Watermark")
        val watermark = AppRun.next(main) as SetWatermarkActivity
        AppRun.waitFor("the watermark options") { AppRun.shows(watermark, "Use text") }
        AppRun.tap(watermark, "Use text")
        // The empty-string shows call lays the screen out first, so the field's isShown is up to
        // date.
        AppRun.waitFor("the title field") { AppRun.shows(watermark, "") && watermark.findViewById<EditText>(R.id.editText)?.isShown == true }
        watermark.findViewById<EditText>(R.id.editText).setText("Galsavia Studio")
        // Clicking the radio button checks it, and this choice is expected to come back on
        // reopening.
        watermark.findViewById<RadioButton>(R.id.radioButtonBottomRight).performClick()
        AppRun.idle()
        AppRun.screenshot(watermark, "set-watermark")
        shadowOf(watermark).clickMenuItem(R.id.action_save)
        AppRun.waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Watermark is set." }
        // Finishing returns to home, where the watermark row is tapped again to open a fresh
        // screen.
        watermark.finish()

        AppRun.tap(main, "Watermark")
        val reopened = AppRun.next(main) as SetWatermarkActivity
        // The reopened screen must fill in the saved title before the bottom-right choice is
        // checked.
        AppRun.waitFor("the stored title comes back") { AppRun.shows(reopened, "") && reopened.findViewById<EditText>(R.id.editText)?.text?.toString() == "Galsavia Studio" }
        assertTrue(reopened.findViewById<RadioButton>(R.id.radioButtonBottomRight).isChecked)
    }
}
