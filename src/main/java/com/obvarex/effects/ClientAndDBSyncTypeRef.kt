package com.obvarex.effects

import com.obvarex.entity.effects.ClientAndDBSync

/**
 * Token for the ClientAndDBSync interface, which ClientAndDBSyncProvider fills with an
 * implementation.
 */
class ClientAndDBSyncTypeRef : org.kodein.type.TypeReference<ClientAndDBSync>()
