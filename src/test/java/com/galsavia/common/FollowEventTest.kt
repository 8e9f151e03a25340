package com.galsavia.common

import android.widget.Button
import android.widget.EditText
import com.galsavia.common.screens.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FollowEventTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun followingByCodeListsTheEventAndAnUnknownCodeShowsAnError() {
        val main = AppRun.start(MainActivity::class.java)
        AppRun.waitFor("the follow cell") { main.findViewById<EditText>(R.id.editText) != null }
        fun follow(code: String) {
            main.findViewById<EditText>(R.id.editText).setText(code)
            main.findViewById<Button>(R.id.follow_button).performClick()
        }
        follow("demo2026")
        AppRun.waitFor("the followed event is listed") { AppRun.shows(main, "Demo Wedding 2026") }
        follow("nosuchcode")
        AppRun.waitFor("the error is shown") { ShadowToast.getTextOfLatestToast() == "Invalid event id. Please type correct event id." }
    }
}
