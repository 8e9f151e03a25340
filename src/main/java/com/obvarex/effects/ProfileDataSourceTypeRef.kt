package com.obvarex.effects

import com.obvarex.entity.db.ProfileDataSource

/**
 * Captures ProfileDataSource as a runtime type token for container lookups.
 */
class ProfileDataSourceTypeRef : org.kodein.type.TypeReference<ProfileDataSource>()
