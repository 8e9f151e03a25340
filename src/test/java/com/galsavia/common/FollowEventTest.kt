/*
 * Follows events by code from the home screen without logging in. The demo code lists an event
 * whose share text carries its title and upper-case code, and an unknown code ends in a toast. The
 * second test follows an event that needs registration, fetches its page over HTTP, posts the form
 * itself, calls the page's JavaScript bridge by reflection, and hands the register screen's result
 * back to home.
 */
package com.galsavia.common

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.galsavia.common.screens.EventHomeActivity
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.screens.WebHybridActivity
import com.galsavia.common.sdk.appStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FollowEventTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun followingByCodeListsTheEventWhichSharesWithItsCodeAndAnUnknownCodeShowsAnError() {
        val main = AppRun.start(MainActivity::class.java)
        AppRun.follow(main, "demo2026")
        // The list can show the event before the request ends, and a follow sent meanwhile is dropped.
        AppRun.waitFor("the followed event is listed") { AppRun.shows(main, "Demo Wedding 2026") && !appStore.state.followEventRequestInFlight }
        main.findViewById<View>(R.id.shareView).performClick()
        // The share is read from the intent wrapped in EXTRA_INTENT of the started intent, not
        // from that intent's own extras.
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the assertion message, so a failure shows what was sent.
        assertTrue(shared, shared.contains("Demo Wedding 2026") && shared.contains("DEMO2026"))
        AppRun.follow(main, "nosuchcode")
        AppRun.waitFor("the error is shown") { ShadowToast.getTextOfLatestToast() == "Invalid event id. Please type correct event id." }
    }

    @Test
    fun anEventThatRequiresRegistrationOpensAfterThePageReportsSuccess() {
        val main = AppRun.start(MainActivity::class.java)
        AppRun.follow(main, "gala2026")
        AppRun.waitFor("the followed event is listed") { AppRun.shows(main, "Charity Gala 2026") }
        AppRun.tap(main, "Charity Gala 2026")
        val register = AppRun.next(main) as WebHybridActivity
        val webView = register.findViewById<WebView>(R.id.webView)
        // The page is read over HTTP from the URL the WebView was last given.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        assertTrue(page.contains("Register for Charity Gala 2026") && page.contains("AndroidApp.onResult("))

        // What the page's script does on Register (Robolectric's WebView runs no script).
        val eventId = shadowOf(webView).lastLoadedUrl.substringAfter("eventDocId=")
        // The form is posted as JSON to the page URL without its query.
        val post = (URL(shadowOf(webView).lastLoadedUrl.substringBefore("?")).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"eventDocId":"$eventId","name":"Guest","email":"guest@example.org"}""".toByteArray()) }
        }
        assertEquals(200, post.responseCode)
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidApp")
        // Calling onResult with a 200 status does what the page's script would, after which the
        // register screen is finishing.
        bridge.javaClass.getMethod("onResult", String::class.java).apply { isAccessible = true }.invoke(bridge, """{"status":200}""")
        assertTrue(register.isFinishing)

        // Home receives the register screen's own result intent for the request it started, and
        // then starts the event screen.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(register).resultIntent)
        AppRun.waitFor("the event opens") { shadowOf(main).peekNextStartedActivity()?.component?.className == EventHomeActivity::class.java.name }
    }
}
