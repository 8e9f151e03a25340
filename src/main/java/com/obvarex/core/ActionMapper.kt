package com.obvarex.core

/**
 * Puts a feature's action into the global action type and takes it back out (null when the global
 * action belongs to another feature).
 */
interface ActionMapper<GlobalAction, LocalAction> {
    fun wrap(action: LocalAction): GlobalAction
    fun unwrap(action: GlobalAction): LocalAction?
}
