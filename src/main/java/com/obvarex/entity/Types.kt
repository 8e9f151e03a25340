package com.obvarex.entity

import com.badoo.reaktive.single.Single

enum class SyncStateError { OFFLINE, UNAUTHORIZED, UNKNOWN }

/**
 * The login provider; the server receives its ordinal.
 */
enum class AuthProviderType { FACEBOOK }

enum class UserEventRole { Owner, Admin, Viewer }

data class BannerInfo(val title: String)

interface ActionItem {
    val title: String
    val isDestructive: Boolean
}

/**
 * A picked file before it is read: file and context are the platform's (a Uri and a Context on
 * Android); dateAdded is in epoch seconds, as MediaStore gives it.
 */
data class FileToUpload(
    val file: Any,
    val uniqueId: String,
    val name: String,
    val dateAdded: Long?,
    val context: Any
)

class PhotoToUpload(
    val uniqueId: String,
    val clickedAt: String,
    val name: String,
    val height: Int?,
    val width: Int?,
    val imageData: ByteArray
)

interface SyncGatewayAuthProviderInterface {
    fun logout(): Boolean
    fun login(refresh: Boolean): Single<AuthServerSession>
}
