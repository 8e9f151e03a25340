/*
 * Turns Firebase push payloads into deep links and passes device tokens to the app store.
 * onMessageReceived reads the message data, and handlePush reads the same kind of payload from an
 * Intent's extras. Both pass the data to DeepLink.getDeepLinkForPushPayload with a different flag.
 * They send GlobalAction.DeepLinkReceived only when a link comes back. Token changes and explicit
 * fetches both end in updateToken, which sends GlobalAction.UpdateDeviceToken.
 */
package com.galsavia.common.feature

import android.content.Intent

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galsavia.common.ObvarexApp
import com.galsavia.common.utils.logIntentExtras
import com.obvarex.entity.DeepLink
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.Log
import com.obvarex.log.Tag

class ObvarexFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.i(Tag.Push, "payload: ${remoteMessage.data}")
        DeepLink.getDeepLinkForPushPayload(remoteMessage.data, true)?.let {
            ObvarexApp.store.send(GlobalAction.DeepLinkReceived(it))
        }
    }

    override fun onNewToken(changedToken: String) {
        super.onNewToken(changedToken)
        updateToken(changedToken)
    }

    companion object {
        fun updateDeviceToken() {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                try {
                    // task.result throws when the fetch failed, and the catch drops that error. A
                    // null token is also skipped, so in both cases no update is sent.
                    val token = task.result
                    if (token != null) updateToken(token)
                } catch (ignored: Exception) {
                }
            }
        }

        private fun updateToken(token: String) {
            ObvarexApp.store.send(GlobalAction.UpdateDeviceToken(token))
        }

        fun handlePush(intent: Intent) {
            intent.logIntentExtras()
            val bundle = intent.extras ?: return
            // Only extras that carry both a message id and a type are treated as a push, and
            // null-valued extras are left out of the map.
            if (bundle.containsKey("google.message_id") && bundle.containsKey("type")) {
                val data = mutableMapOf<String, Any>().also {
                    for (key in bundle.keySet()) {
                        val value = bundle.get(key) ?: continue
                        it[key] = value
                    }
                }
                DeepLink.getDeepLinkForPushPayload(data, false)?.let {
                    ObvarexApp.store.send(GlobalAction.DeepLinkReceived(it))
                }
            }
        }
    }
}
