/*
 * Drives MainActivity under Robolectric to check that links and pushes open an event. The test
 * follows an event by code through the shared appStore and waits until it is listed. It then
 * checks that an https link and a custom-scheme link both resolve to MainActivity and, delivered
 * as new intents, start EventHomeActivity. An intent carrying message extras must do the same.
 * Finally, two data messages go straight to the messaging service, and the home tab's badge must
 * count them.
 */
package com.galsavia.common

import android.content.Intent
import android.net.Uri
import com.galsavia.common.feature.ObvarexFirebaseMessagingService
import com.galsavia.common.screens.EventHomeActivity
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.sdk.appStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.obvarex.features.AppAction
import com.obvarex.features.ProfileAction
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndDeepLinkTest {
    companion object {
        /**
         * Reads AppRun.server once for the class, before any test builds an activity.
         */
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun aDeepLinkAndAPushPayloadOpenTheirEvent() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The event is followed and awaited in the list before any link or push names it.
        appStore.send(AppAction.Profile(ProfileAction.FollowEvent("demo2026")))
        AppRun.waitFor("the event is listed") { AppRun.shows(main, "Demo Wedding 2026") }

        // Returns the class name of the first queued EventHomeActivity start found within
        // AppRun.waitFor, or null if none was recorded.
        fun opened(): String? {
            var started: Intent? = null
            AppRun.waitFor("an event screen opens") {
                // generateSequence stops at the first null, so each poll drains the queued starts,
                // and starts of other activities are dropped on the way.
                generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == EventHomeActivity::class.java.name }
                    ?.also { started = it } != null
            }
            return started?.component?.className
        }
        for (link in listOf("https://photos.example/event/demo2026", "galsavia://open?eventCode=demo2026")) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // The link is the failure message, so a mismatch names which link the manifest's
            // filters failed to route.
            assertEquals(link, MainActivity::class.java.name, main.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
            controller.newIntent(view)
            assertEquals(EventHomeActivity::class.java.name, opened())
        }
        // No data URI here: only the message id, type and eventChannel extras lead to the event.
        controller.newIntent(Intent().putExtra("google.message_id", "m1").putExtra("type", "0").putExtra("eventChannel", "demo2026"))
        assertEquals(EventHomeActivity::class.java.name, opened())

        // Pushes received while the app is open badge the home tab, each one.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_feed
        // Each round builds a fresh service and message, and the badge must equal the pushes so
        // far, 1 then 2, so counts add up rather than reset.
        repeat(2) {
            ObvarexFirebaseMessagingService().onMessageReceived(
                RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("type" to "0", "eventChannel" to "demo2026")).build()
            )
            AppRun.waitFor("push ${it + 1} badges home") { main.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.menu_home)?.number == it + 1 }
        }
    }
}
