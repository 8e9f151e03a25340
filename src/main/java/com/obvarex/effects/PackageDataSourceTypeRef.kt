package com.obvarex.effects

import com.obvarex.entity.db.PackageDataSource

/**
 * Captures PackageDataSource as a runtime type token for container lookups.
 */
class PackageDataSourceTypeRef : org.kodein.type.TypeReference<PackageDataSource>()
