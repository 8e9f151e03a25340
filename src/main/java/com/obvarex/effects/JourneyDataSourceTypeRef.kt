package com.obvarex.effects

import com.obvarex.entity.db.JourneyDataSource

/**
 * Captures JourneyDataSource as a runtime type token for container lookups.
 */
class JourneyDataSourceTypeRef : org.kodein.type.TypeReference<JourneyDataSource>()
