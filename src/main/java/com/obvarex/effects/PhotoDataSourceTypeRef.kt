package com.obvarex.effects

import com.obvarex.entity.db.PhotoDataSource

/**
 * Captures PhotoDataSource as a runtime type token for container lookups.
 */
class PhotoDataSourceTypeRef : org.kodein.type.TypeReference<PhotoDataSource>()
