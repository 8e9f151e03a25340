/*
 * Opens the app on a splash screen that handles any push carried by the launch intent, then goes
 * on to the user guide or the home screen. When isObvarexApp is true it moves on at once;
 * otherwise it waits 1500 ms. The guide is shown only when it has at least one page and its shown
 * key is not yet in the key-value store. Pending delayed launches are dropped in onDestroy.
 */
package com.galsavia.common.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.galsavia.common.R
import com.galsavia.common.feature.ObvarexFirebaseMessagingService
import com.galsavia.common.sdk.constantsState
import com.galsavia.common.sdk.di
import com.obvarex.entity.KeyValueStore
import com.obvarex.entity.utils.isObvarexApp
import org.kodein.di.instance

class SplashActivity : AppCompatActivity() {
    // Posts to the main looper, on which the activity is created.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle a push notification carried by the launch intent
        ObvarexFirebaseMessagingService.handlePush(intent)

        // A true result goes straight on; false goes through the delayed branch.
        when (constantsState.isObvarexApp()) {
            true -> showNext()
            else -> {
                handler.postDelayed({ showNext() }, 1500)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving during the pause (back) drops the pending launch of the next screen.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showNext() {
        // Resolved from the DI container at the moment of the check, not when the activity is
        // created.
        val keyValueStore: KeyValueStore by di.instance()
        if (resources.getInteger(R.integer.user_guide_pages) != 0 &&
            !keyValueStore.doesKeyExist(PREF_KEY_USER_GUIDE_SHOWN)
        ) {
            launchUserGuide()
        } else {
            launchHomeScreen()
        }
    }

    private fun launchUserGuide() {
        val intent = Intent(this, WelcomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun launchHomeScreen() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {

        /**
         * Key whose presence in the key-value store stops the user guide from being shown again.
         */
        const val PREF_KEY_USER_GUIDE_SHOWN = "PREF_KEY_USER_GUIDE_SHOWN"
    }

}
