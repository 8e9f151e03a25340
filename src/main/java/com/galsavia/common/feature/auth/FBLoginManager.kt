/*
 * Runs a Facebook login with public_profile and email read permissions, then fetches the user's
 * profile through a Graph "me" request and reports an AuthProviderSession to a listener. login
 * registers one callback manager and starts the SDK login. The host must forward activity results
 * to handleActivityResult, which passes Facebook request codes to that manager. A successful login
 * triggers the Graph request, whose response fills the profile properties and builds the session.
 * Cancellation and each error path reach the listener with a localized message. The listener is
 * held weakly, so results are dropped once it is no longer reachable.
 */
package com.galsavia.common.feature.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginResult
import com.galsavia.common.ObvarexApp
import com.galsavia.common.R
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthProviderType
import com.obvarex.log.Log
import com.obvarex.log.Tag
import java.lang.ref.WeakReference
import org.json.JSONException

class FBLoginManager(listener: FBLoginManagerListener) {
    companion object {
        fun logout() {
            com.facebook.login.LoginManager.getInstance().logOut()
        }

       /**
        * Returns a 150 by 150 picture URI for the current profile, or null when no profile is
        * loaded or the lookup throws.
        */
       fun getProfilePicURL(): Uri? {
            try {
                val userProfile = Profile.getCurrentProfile()
                if (userProfile != null)
                    return userProfile.getProfilePictureUri(150, 150)
            } catch (ignored: Exception) {
            }
            return null
        }
    }

    interface FBLoginManagerListener {
        fun loginSuccess(session: AuthProviderSession)
        fun loginCancelled()
        fun loginError(error: String)
    }

    /**
     * Set only from the Graph response in setFacebookData, and only for fields present in it, so a
     * value from an earlier login remains when a later response omits that field.
     */
    var email: String? = null
        private set
    var firstName: String? = null
        private set
    var lastName: String? = null
        private set
    var gender: String? = null
        private set
    var homeTown: String? = null
        private set

    var birthday: String? = null
        private set

    private var mCallbackManager: CallbackManager? = null
    private val ACCESS_PERMISSIONS = listOf("public_profile", "email")
    private val mListenerWeakReference: WeakReference<FBLoginManagerListener> = WeakReference(listener)

    fun login(activity: Activity) {
        configureCallbackManager()
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, ACCESS_PERMISSIONS)
    }

    fun login(fragment: Fragment) {
        configureCallbackManager()
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(fragment, ACCESS_PERMISSIONS)
    }

    /**
     * Requires a prior login call, which creates mCallbackManager; a Facebook request code
     * arriving before that makes the non-null assertion throw.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
           mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Creation and registration happen once, so repeated login calls reuse one manager instead of
     * registering duplicate callbacks on the shared SDK LoginManager.
     */
    private fun configureCallbackManager() {
        if (mCallbackManager == null) {
            val callbackManager = CallbackManager.Factory.create()
            mCallbackManager = callbackManager
            com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            setFacebookData(loginResult)
                        }

                        override fun onCancel() {
                            mListenerWeakReference.get()?.loginCancelled()
                        }

                        override fun onError(error: FacebookException) {
                            Log.e(Tag.UI, "FacebookException Error..." + error.message)
                            mListenerWeakReference.get()?.loginError(ObvarexApp.appContext.getString(R.string.fb_error_login))
                        }
                    })
        }
    }

    private fun setFacebookData(loginResult: LoginResult) {
        // Runs when the Graph response arrives; a null response ends here without notifying the
        // listener.
        val request = GraphRequest.newMeRequest(loginResult.accessToken) { pObj, pResponse ->
            if (pResponse == null) {
                return@newMeRequest
            }
            val fbError = pResponse.error
            try {
                if (fbError != null) {
                    Log.e(Tag.UI, "FacebookException Error..." + fbError.errorMessage)
                    mListenerWeakReference.get()?.loginError(ObvarexApp.appContext.getString(R.string.fb_error_fetch_user_details))
                } else {
                    // A response with no JSON body also returns without any listener call.
                    val jsonObject = pResponse.jsonObject ?: return@newMeRequest

                    // When the response has no email, a fixed placeholder address is stored
                    // instead.
                    if (jsonObject.has("email")) {
                        email = jsonObject.getString("email")
                    } else {
                        email = "email@missing.com"
                    }

                    if (jsonObject.has("first_name")) firstName = jsonObject.getString("first_name")
                    if (jsonObject.has("last_name")) lastName = jsonObject.getString("last_name")
                    if (jsonObject.has("gender")) gender = jsonObject.getString("gender")
                    if (jsonObject.has("birthday")) birthday = jsonObject.getString("birthday")
                    // hometown is a nested object whose name field becomes homeTown; a missing or
                    // mistyped name throws JSONException, handled in the catch below.
                    if (jsonObject.has("hometown")) homeTown = jsonObject.getJSONObject("hometown").getString("name")
                    if (email == null || firstName == null) {
                        Log.e(Tag.UI, "mEmail or mFirstName is null Error...")
                        mListenerWeakReference.get()?.loginError(ObvarexApp.appContext.getString(R.string.fb_error_fetch_user_details))
                        return@newMeRequest
                    }

                    // The id and token come from the login access token, not from the Graph
                    // response.
                    val id = loginResult.accessToken.userId
                    val token = loginResult.accessToken.token

                    if (id == null || token == null) {
                        mListenerWeakReference.get()?.loginError(ObvarexApp.appContext.getString(R.string.fb_error_fetch_user_details))
                        return@newMeRequest
                    }

                    // The display name joins first and last name with a space. If lastName was
                    // never set, the template prints null, giving for example "Ann null".
                    val providerSession = AuthProviderSession(AuthProviderType.FACEBOOK, id, token, "$firstName $lastName", email)
                    mListenerWeakReference.get()?.loginSuccess(providerSession)
                }
            } catch (e: JSONException) {
                Log.e(Tag.UI, "JSONException: " + e.message)
                e.printStackTrace()
                mListenerWeakReference.get()?.loginError(ObvarexApp.appContext.getString(R.string.fb_error_fetch_user_details))
            }
        }
        val parameters = Bundle()
        // Names exactly the fields the callback reads; executeAsync returns at once and the
        // callback runs when the response arrives.
        parameters.putString("fields", "email, first_name, last_name, gender, birthday, hometown")
        request.parameters = parameters
        request.executeAsync()
    }
}
