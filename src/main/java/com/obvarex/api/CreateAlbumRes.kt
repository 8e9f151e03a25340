/*
 * Serializable create_album response holding the returned id; toString prints it as Res(id=...).
 */
package com.obvarex.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvarex.api.APIClient.createAlbum.Res")
data class CreateAlbumRes(
    val id:String
) {
    override fun toString() = "Res(id=$id)"
}
