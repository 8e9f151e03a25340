package com.galsavia.common.feature

import android.app.Activity
import android.content.Intent
import com.galsavia.common.ObvarexApp
import com.obvarex.entity.DeepLink
import com.obvarex.features.global.GlobalAction
import com.obvarex.log.Log
import com.obvarex.log.Tag

object DeepLinkUtil {
    private const val PARAM_EVENT_CODE = "eventCode"

    /**
     * Turns the intent's data URI into an event deep link and sends it to the store: the event
     * code is the "eventCode" query parameter, else the last path segment, so both
     * "https://photos.example/event/AB12CD" and "galsavia://open?eventCode=AB12CD" open event
     * AB12CD. The user opened the link, so it counts as not in the foreground (navigate, not
     * badge). Intents without a data URI or code are ignored; push extras are
     * ObvarexFirebaseMessagingService.handlePush's.
     */
    fun handleDeepLink(@Suppress("UNUSED_PARAMETER") activity: Activity, intent: Intent) {
        val uri = intent.data ?: return
        val eventCode = uri.getQueryParameter(PARAM_EVENT_CODE) ?: uri.lastPathSegment ?: return
        Log.i(Tag.Push, "deep link: $uri")
        ObvarexApp.store.send(GlobalAction.DeepLinkReceived(DeepLink.Event(eventCode, false)))
    }
}
