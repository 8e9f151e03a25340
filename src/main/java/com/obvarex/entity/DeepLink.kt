/*
 * Turns a push payload into a deep-link target, or null when it cannot be mapped. The payload's
 * "type" string is parsed as a number and used as an index into the private PushType order. Photo
 * and video-link pushes also need an "eventChannel" string and produce Event. The other push types
 * produce Notifications. The foreground flag is passed through unchanged.
 */
package com.obvarex.entity

sealed class DeepLink(open val isAppInForeground: Boolean) {
    data class Event(val eventCode: String, override val isAppInForeground: Boolean) :
        DeepLink(isAppInForeground)

    data class Notifications(override val isAppInForeground: Boolean) :
        DeepLink(isAppInForeground)

    companion object {
        private enum class PushType {
            NEW_PHOTOS,
            PERMISSION_REQUESTED,
            PERMISSION_GRANTED,
            NEW_VIDEOLINK,
            NEW_POST,
        }

        fun getDeepLinkForPushPayload(
            payload: Map<String, Any>,
            isAppInForeground: Boolean,
        ): DeepLink? {
            val pushTypeOrdinal = (payload["type"] as? String)?.toIntOrNull() ?: return null
            // The enum order is the wire mapping: "3" selects NEW_VIDEOLINK, while "7" or a
            // non-numeric type returns null, so reordering entries changes results.
            val pushType = PushType.values().getOrNull(pushTypeOrdinal) ?: return null
            return when (pushType) {
                // A missing or non-string eventChannel yields null rather than an Event.
                PushType.NEW_PHOTOS -> (payload["eventChannel"] as? String)?.let {
                    Event(it, isAppInForeground)
                }

                PushType.PERMISSION_REQUESTED -> Notifications(isAppInForeground)
                PushType.PERMISSION_GRANTED -> Notifications(isAppInForeground)
                PushType.NEW_POST -> Notifications(isAppInForeground)
                PushType.NEW_VIDEOLINK -> (payload["eventChannel"] as? String)?.let {
                    Event(it, isAppInForeground)
                }
            }
        }
    }
}
