/*
 * Provides one shared bridge between screens and FBLoginManager, turning its listener events into
 * one callback that receives a session and a cancelled flag. Screens start with login, or with
 * loginAfterConfirmation to show a confirmation dialog first. They must forward activity results
 * to handleActivityResult.
 */
package com.galsavia.common.feature.auth

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.galsavia.common.R
import com.obvarex.entity.AuthProviderSession

/**
 * A single shared instance: each login(..., callback) replaces the callback, so only the
 * latest caller receives the result.
 */
object LoginManager : FBLoginManager.FBLoginManagerListener {
    private val mFBLoginManager = FBLoginManager(this)
    /**
     * The Boolean is true for a cancellation and false for success or error. A result arriving
     * before any login(..., callback) throws, because this is still uninitialised.
     */
    private lateinit var callback: (AuthProviderSession?, Boolean) -> Unit

    fun login(activity: Activity, callback: (AuthProviderSession?, Boolean) -> Unit) {
        this.callback = callback
        mFBLoginManager.login(activity)
    }

    fun loginAfterConfirmation(fragment: Fragment, callback: (AuthProviderSession?, Boolean) -> Unit) {
        handleDialog(fragment.activity) { _, _ -> login(fragment, callback) }
    }

    fun loginAfterConfirmation(activity: Activity, callback: (AuthProviderSession?, Boolean) -> Unit) {
        handleDialog(activity) { _, _ -> login(activity, callback) }
    }

    /**
     * A fragment with no attached activity passes null here, and the non-null assertion throws.
     * The negative button does nothing, so declining never invokes the callback.
     */
    private fun handleDialog(context: Context?, onPositiveClickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context!!).apply {
            setMessage(R.string.login_first_to_proceed_message).setTitle(R.string.login_first_to_proceed_title)
            setNegativeButton(R.string.alert_not_now) { _, _ -> }
            setPositiveButton(R.string.alert_cool_ok, onPositiveClickListener)
        }.create().show()
    }

    fun login(fragment: Fragment, callback: (AuthProviderSession?, Boolean) -> Unit) {
        this.callback = callback
        mFBLoginManager.login(fragment)
    }

    /**
     * Non-Facebook request codes are ignored. RESULT_CANCELED reports cancellation directly
     * without reaching the SDK. Other result codes go through FBLoginManager and return through
     * the listener methods below.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!FacebookSdk.isFacebookRequestCode(requestCode)) return
        if (resultCode != Activity.RESULT_CANCELED) {
            mFBLoginManager.handleActivityResult(requestCode, resultCode, data)
        } else {
            callback(null, true)
        }
    }

    override fun loginSuccess(session: AuthProviderSession) {
        callback(session, false)
    }

    override fun loginCancelled() {
        callback(null, true)
    }

    /**
     * The error message is discarded; callers see (null, false), which differs from success only
     * by the null session.
     */
    override fun loginError(error: String) {
        callback(null, false)
    }

    fun logout() {
        FBLoginManager.logout()
    }
}
