package com.obvarex.effects

import com.obvarex.entity.db.PermissionDataSource

/**
 * Captures PermissionDataSource as a runtime type token for container lookups.
 */
class PermissionDataSourceTypeRef : org.kodein.type.TypeReference<PermissionDataSource>()
