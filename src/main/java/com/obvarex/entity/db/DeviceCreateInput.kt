/*
 * Groups the inputs for creating a device; session and deviceToken may be null.
 */
package com.obvarex.entity.db

import com.obvarex.entity.AuthServerSession

public data class DeviceCreateInput(
    val session: AuthServerSession?,
    val deviceToken: String?,
    val whitelabelId: String,
    val maxEventBuildSupported: Int
)
