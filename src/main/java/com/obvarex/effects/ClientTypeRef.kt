package com.obvarex.effects

import com.obvarex.entity.client.Client

/**
 * A named subclass keeps Client as a generic superclass argument that can be read at runtime.
 */
class ClientTypeRef : org.kodein.type.TypeReference<Client>()
