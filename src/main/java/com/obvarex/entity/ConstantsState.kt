/*
 * Holds app-wide build and whitelabel settings; the size limits and event build cap have defaults.
 */
package com.obvarex.entity

data class ConstantsState(
    val isDebug: Boolean,
    val whitelabelId: String,
    val profileId: String,
    val obvarexWhitelabelId: String,
    val imageUploadMaxSize: Int = 1920,
    val watermarkMaxSize: Int = 480,
    val selfieMaxResize: Int = 1080,
    val maxEventBuildSupported: Int = 2,
)
