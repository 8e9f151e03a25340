package com.obvarex.entity.utils

/**
 * What a user did in the app; a journey sends the ordinal.
 */
enum class AppJourneyEventType {
    APP_LAUNCH, APP_FOREGROUND, APP_BACKGROUND, HOME, NOTIFICATIONS, NOTIFICATIONS_LINK, SETTINGS,
    SET_WATERMARK, LOGIN, LOGOUT, FOLLOW, UNFOLLOW, INVITE_FRIENDS, FAQ, TNC, PRIVACY, PROFILE_CONTACT,
    PROFILE_WEBLINK
}

/**
 * What a user did inside an event; a journey sends the ordinal.
 */
enum class EventJourneyEventType {
    EVENT_HOME, EVENT_SHARE, PHOTOS_GRID, PHOTOS_GRID_SHARE, FULLSCREEN_PHOTO, FULLSCREEN_PHOTO_SHARE,
    FULLSCREEN_PHOTO_MARK_FAVORITE, FAVORITES, FACES, VIDEO
}

enum class PermissionState { REQUESTED, ACCEPTED, REVOKED }

enum class PermissionType { ADMIN }

enum class WatermarkPosition { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

enum class WatermarkSize { NORMAL, BIG }
