package com.galsavia.common.feature.auth

import com.obvarex.entity.EncryptedKeyValueStore

/**
 * The session store AuthManagerImpl reads and clears: the SDK's EncryptedKeyValueStore.
 */
typealias KeychainStore = EncryptedKeyValueStore
