package com.obvarex.effects

import com.obvarex.entity.db.DeviceDataSource

/**
 * Captures DeviceDataSource as a runtime type token for container lookups.
 */
class DeviceDataSourceTypeRef : org.kodein.type.TypeReference<DeviceDataSource>()
