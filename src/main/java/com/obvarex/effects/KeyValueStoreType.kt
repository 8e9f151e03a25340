package com.obvarex.effects

import com.obvarex.entity.KeyValueStore
import org.kodein.type.TypeReference

/**
 * Subclassing keeps the KeyValueStore type argument readable at runtime despite erasure.
 */
class KeyValueStoreType : TypeReference<KeyValueStore>()
