package com.obvarex.entity.utils

import com.obvarex.entity.EventEntity

fun EventEntity.dataChannel(): String {
    return "$channel-data"
}

fun EventEntity.shouldIShowMyFacesCell(): Boolean = facesEnabledAt != null

/**
 * An unset expiry never expires; any failure while comparing counts as expired.
 */
fun EventEntity.isExpired(): Boolean {
    return try {
        expiresAt?.let {
            it < DateUtil.systemDateNow()
        } == true
    } catch (e: Exception) {
        e.printStackTrace()
        true
    }
}

/**
 *
 * User can upload if -
 *
 * 1. It is not expired
 * 2. Photographer is not deleted
 * 3. There is a LoggedIn User
 * 4. Event is either Open or User is creator or owner
 */
fun EventEntity.canIUpload(loggedInUserId: String?): Boolean =
    !isExpired()
        && isPhotographerDeleted != true
        && loggedInUserId != null
        && (this.isOpen == true
        || loggedInUserId == this.userId
        || loggedInUserId in (this.owners ?: emptyList()))

/**
 * Same rule as canIUpload without the expiry and deleted-photographer checks.
 */
fun EventEntity.isEditable(loggedInUserId: String?): Boolean =

    loggedInUserId != null
        && (this.isOpen == true
        || loggedInUserId == this.userId
        || loggedInUserId in (this.owners ?: emptyList()))

fun EventEntity.amICreator(loggedInUserId: String?): Boolean =
    loggedInUserId != null && loggedInUserId == this.userId

/**
 * Prefers hashId, falling back to the raw channel.
 */
fun EventEntity.eventCode(): String = hashId ?: channel

/**
 * User can view an event if -
 *
 * 1. Event has no whitelabel and this is the Obvarex app or
 * 2. Whitelabel ID matches or
 * 3. User is the event's creator
 */

fun EventEntity.amIAllowedToView(
    isObvarexApp: Boolean,
    whitelabelId: String,
    loggedInUserId: String?
): Boolean = if (this.whitelabelId == null && isObvarexApp) {
    true
} else {
    this.whitelabelId == whitelabelId || userId == loggedInUserId
}

/**
 * An empty hashId also falls back here, unlike eventCode; the channel is upper-cased.
 */
fun EventEntity.shareableEventCode(): String =
    if (hashId.isNullOrEmpty()) channel.toUpperCase() else hashId

/**
 * Events without a minimum build are viewable by any build.
 */
fun EventEntity.isEventViewable(maxBuildSupported: Int): Boolean {
    return minEventBuildRequired?.let {
        maxBuildSupported >= it
    } ?: true
}
