/*
 * Sealed set of device changes, each carrying its payload: mute one event, unmute several, auth
 * change, follow or unfollow an event, or a new token; a when over it can be exhaustive.
 */
package com.obvarex.entity.db

import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.EventEntity

public sealed class DeviceOperation {
    public data class Mute(val event: EventEntity) : DeviceOperation()
    public data class UnMute(val events: List<EventEntity>) : DeviceOperation()
    public data class AuthUpdated(val auth: AuthServerSession?) : DeviceOperation()
    public data class EventFollowed(val event: EventEntity) : DeviceOperation()
    public data class EventUnFollowed(val event: EventEntity) : DeviceOperation()
    public data class UpdateToken(val token: String): DeviceOperation()
}
