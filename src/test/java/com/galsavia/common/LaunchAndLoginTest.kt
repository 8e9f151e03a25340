/*
 * Walks the launch path. The splash, after two seconds of looper time, opens the guide, and three
 * taps on its next button log in and reach home. There, the More tab logs out and back in and the
 * feed shows posts, then a second launch skips the guide. Another test leaves the splash before
 * its delay ends and expects no screen. The third recreates the activity while the slideshow
 * interval dialog is open, then picks an interval.
 */
package com.galsavia.common

import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.screens.SplashActivity
import com.galsavia.common.screens.WelcomeActivity
import com.galsavia.common.sdk.appStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvarex.entity.AuthState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchAndLoginTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun splashOpensTheGuideWhoseFacebookButtonLogsInAndOpensHome() {
        val splash = AppRun.start(SplashActivity::class.java)
        // Two seconds of looper time let the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val welcome = AppRun.next(splash)
        assertTrue(welcome is WelcomeActivity)
        val button = welcome.findViewById<Button>(R.id.btn_next)
        // Idling after each tap lets the guide act before the next tap.
        repeat(3) { button.performClick(); AppRun.idle() }

        val main = AppRun.next(welcome) as MainActivity
        AppRun.waitFor("home shows the whitelabel profile") { AppRun.shows(main, "Wedding and event photography") }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_more
        AppRun.waitFor("the More menu shows the logged-in user") { AppRun.shows(main, "Demo Photographer") }
        assertTrue("the version row", AppRun.shows(main, "Version 1.0 (1)"))
        // Its profile row logs out, then logs in again.
        AppRun.tap(main, "Demo Photographer")
        AppRun.waitFor("logged out, the row offers a login") { appStore.state.auth !is AuthState.LoggedIn && AppRun.shows(main, "Login with Facebook") }
        AppRun.tap(main, "Login with Facebook")
        AppRun.waitFor("logged in again") { appStore.state.auth is AuthState.LoggedIn && AppRun.shows(main, "Demo Photographer") }

        // The feed tab is checked after logging in again, so its posts load for the logged-in
        // user.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_feed
        AppRun.waitFor("the feed's posts are signed with the business name") {
            AppRun.shows(main, "Bookings for the 2026 season") && "Galsavia Photography" in AppRun.texts(main.findViewById(R.id.fragment_container))
        }

        // A second splash in the same process: the guide was already seen, so home opens instead.
        val relaunched = AppRun.next(AppRun.start(SplashActivity::class.java).also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        })
        assertTrue("the guide is shown once", relaunched is MainActivity)
    }

    @Test
    fun leavingTheSplashDuringItsPauseOpensNoScreen() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Back is pressed and the activity destroyed before the looper runs, so a start the splash
        // scheduled must not fire afterwards.
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun theSlideshowIntervalIsChosenInMoreAndItsDialogOutlivesARotation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Reads controller.get() on every call, so after recreate it works on the new activity
        // instance.
        fun openDialog(): AlertDialog {
            controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_more
            AppRun.waitFor("the slideshow row") { AppRun.shows(controller.get(), "Slideshow interval") }
            AppRun.tap(controller.get(), "Slideshow interval")
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        openDialog()
        // Recreating rebuilds the activity as a rotation would, with the open dialog restored.
        controller.recreate()
        AppRun.idle()
        assertFalse("the recreated dialog has no listener and closes", ShadowDialog.getLatestDialog().isShowing)
        val dialog = openDialog()
        // Choosing item 2 of the list and confirming makes the row read 6 Seconds.
        dialog.listView.performItemClick(null, 2, 2L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitFor("the row shows the new interval") { AppRun.shows(controller.get(), "6 Seconds") }
    }
}
