package com.obvarex.features

import com.obvarex.entity.AuthState
import com.obvarex.entity.EventEntity

/**
 * The feed: posts and permission requests, newest first.
 */
data class PostsState(
    var unauthorized: Boolean,
    var showInfo: String?,
    var showError: String?,
    var waitingForAPI: String?,
    var posts: List<Any>?,
    val profilePic: String?,
    val auth: AuthState,
    val events: List<EventEntity>,
) {
    // Loading until the feed arrives, and while an API call runs.
    val isLoading get() = waitingForAPI != null || posts == null

    val profilePhotoS3Key get() = profilePic

    fun eventName(eventId: String) = events.find { it.id == eventId }?.name ?: ""
}

/**
 * What a photo grid shows.
 */
enum class PhotoGridContent { Album, Favorites, Faces }
