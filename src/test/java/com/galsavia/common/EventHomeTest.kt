package com.galsavia.common

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import com.galsavia.common.screens.EventHomeActivity
import com.galsavia.common.screens.MainActivity
import com.galsavia.common.sdk.appStore
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthProviderType
import com.obvarex.entity.AuthState
import com.obvarex.features.AppAction
import com.obvarex.features.global.GlobalAction
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EventHomeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }

    @Test
    fun theOwnerOpensAFollowedEventSeesItsAlbumsAndAddsOne() {
        val main = AppRun.start(MainActivity::class.java)
        val owner = AuthProviderSession(AuthProviderType.FACEBOOK, "1000", "token", "Demo Photographer", null)
        appStore.send(AppAction.Global(GlobalAction.AuthUpdated(AuthState.ProviderOnlyLoggedIn(owner), false)))
        AppRun.waitFor("logged in") { appStore.state.auth is AuthState.LoggedIn }
        AppRun.waitFor("the follow cell") { main.findViewById<EditText>(R.id.editText) != null }
        main.findViewById<EditText>(R.id.editText).setText("demo2026")
        main.findViewById<Button>(R.id.follow_button).performClick()
        AppRun.waitFor("the followed event is listed") { AppRun.shows(main, "Demo Wedding 2026") }

        AppRun.tap(main, "Demo Wedding 2026")
        val eventHome = AppRun.next(main) as EventHomeActivity
        AppRun.waitFor("the event's album is shown") { AppRun.shows(eventHome, "Ceremony") }

        shadowOf(eventHome).clickMenuItem(R.id.action_add)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.input)!!.setText("Reception")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitFor("the new album is shown") { AppRun.shows(eventHome, "Reception") }
    }
}
