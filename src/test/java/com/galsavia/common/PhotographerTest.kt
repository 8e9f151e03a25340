package com.galsavia.common

import android.widget.EditText
import android.widget.RadioButton
import com.galsavia.common.screens.CreateNewEventActivity
import com.galsavia.common.screens.SelectEventPackActivity
import com.galsavia.common.screens.SetWatermarkActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvarex.ServerStandIn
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
        AppRun.waitFor("the create button") { main.findViewById<android.view.View>(R.id.fab)?.isShown == true }
        main.findViewById<android.view.View>(R.id.fab).performClick()
        val create = AppRun.next(main) as CreateNewEventActivity
        create.findViewById<EditText>(R.id.enterEventName).setText("Summer Party")
        shadowOf(create).clickMenuItem(R.id.action_next)
        val packs = AppRun.next(create) as SelectEventPackActivity
        AppRun.waitFor("the purchased pack") { AppRun.shows(packs, "Wedding Pack") }
        AppRun.screenshot(packs, "select-event-pack")
        AppRun.tap(packs, packs.getString(R.string.pack_purchased_button))
        AppRun.waitFor("the pack screen closes") { packs.isFinishing }
        AppRun.waitFor("the new event is listed") { AppRun.shows(main, "Summer Party") }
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
        AppRun.waitFor("the title field") { AppRun.shows(watermark, "") && watermark.findViewById<EditText>(R.id.editText)?.isShown == true }
        watermark.findViewById<EditText>(R.id.editText).setText("Galsavia Studio")
        watermark.findViewById<RadioButton>(R.id.radioButtonBottomRight).performClick()
        AppRun.idle()
        AppRun.screenshot(watermark, "set-watermark")
        shadowOf(watermark).clickMenuItem(R.id.action_save)
        AppRun.waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Watermark is set." }
        watermark.finish()

        AppRun.tap(main, "Watermark")
        val reopened = AppRun.next(main) as SetWatermarkActivity
        AppRun.waitFor("the stored title comes back") { AppRun.shows(reopened, "") && reopened.findViewById<EditText>(R.id.editText)?.text?.toString() == "Galsavia Studio" }
        assertTrue(reopened.findViewById<RadioButton>(R.id.radioButtonBottomRight).isChecked)
    }
}
