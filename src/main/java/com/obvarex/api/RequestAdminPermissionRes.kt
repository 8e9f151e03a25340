/*
 * Holds the permission document id decoded from a successful admin permission request via
 * kotlinx.serialization.
 */
package com.obvarex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvarex.api.APIClient.requestAdminPermission.Res")
data class RequestAdminPermissionRes(
    val permissionDocId: String,
) {
    override fun toString(): String = "Res(permissionDocId=$permissionDocId)"
}
