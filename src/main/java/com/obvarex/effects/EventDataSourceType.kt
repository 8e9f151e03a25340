package com.obvarex.effects

import com.obvarex.entity.db.EventDataSource
import org.kodein.type.TypeReference

/**
 * A concrete subclass captures EventDataSource as a Kodein type token.
 */
class EventDataSourceType : TypeReference<EventDataSource>()
