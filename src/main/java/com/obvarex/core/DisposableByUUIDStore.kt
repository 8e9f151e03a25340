package com.obvarex.core

/**
 * A store whose effects can be disposed per sender uuid.
 */
interface DisposableByUUIDStore {
    val uuid: String
    fun dispose(uuid: String)
}

/**
 * An action with the uuid of the store that sent it.
 */
data class StoreAction<Action>(val uuid: String, val action: Action)
