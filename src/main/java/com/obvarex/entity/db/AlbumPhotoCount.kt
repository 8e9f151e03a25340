/*
 * Serializable record pairing an album name with its photo count and an optional S3 file name that
 * defaults to null.
 */
package com.obvarex.entity.db

import kotlinx.serialization.Serializable

@Serializable
data class AlbumPhotoCount(
    val album: String,
    val photoCount: Int,
    val s3FileName: String? = null
)
