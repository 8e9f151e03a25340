package com.obvarex.effects

import com.obvarex.entity.client.Client
import org.kodein.type.TypeReference

/**
 * Must stay non-generic so the Client type argument survives erasure.
 */
class ClientType : TypeReference<Client>()
