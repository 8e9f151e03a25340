package com.obvarex.entity.utils

import com.obvarex.entity.AuthState
import com.obvarex.entity.ConstantsState
import com.obvarex.entity.WhitelabelEntity
import com.obvarex.entity.userDataChannel
import com.obvarex.entity.session

/**
 * No session means not admin; in the Obvarex app any signed-in user counts.
 */
fun WhitelabelEntity.isUserAdmin(isObvarexApp: Boolean, auth: AuthState) =
    auth.session()?.let { isObvarexApp || channels.contains(it.userDataChannel) } ?: false

fun ConstantsState.isObvarexApp() = whitelabelId == obvarexWhitelabelId
