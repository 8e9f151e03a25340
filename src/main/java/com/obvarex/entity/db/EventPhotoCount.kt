/*
 * A serializable pairing of an event with its photo count and an optional file name.
 */
package com.obvarex.entity.db

import kotlinx.serialization.Serializable

@Serializable
data class EventPhotoCount(val event : String, val photoCount : Int, val s3FileName: String? = null)
