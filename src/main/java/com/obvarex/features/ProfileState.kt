/*
 * Holds one snapshot of auth, device, profile, events with their action items and photo counts,
 * plus info, error and waiting messages; as a data class, equality and copy cover every
 * constructor field, while var fields can also change in place.
 */
package com.obvarex.features

import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.DeviceEntity
import com.obvarex.entity.EventEntity
import com.obvarex.entity.ProfileEntity
import com.obvarex.entity.db.EventPhotoCount

data class ProfileState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var waitingForAPI: String?,
    var isOffline: Boolean,
    val isUserAdmin: Boolean,

    val device: DeviceEntity?,
    val authState: AuthState,
    val profile: ProfileEntity?,
    val whitelabelId: String,
    var events: List<EventEntity>?,
    var followEventRequestInFlight: Boolean,
    var eventActionItems: List<EventActionItem>?,

    var willShowEvent: EventEntity?,
    var permissionReqSent: Boolean?,
    var eventPhotoCounts: List<EventPhotoCount>,

    val constants: ConstantsState,
    var loginRequired: String?,
) {
    override fun toString(): String {
        // A null events list prints its size as null, not 0; all other fields are left out.
        return "profile: $profile events: ${events?.size} waitingForAPI: $waitingForAPI offline: $isOffline"
    }
}
