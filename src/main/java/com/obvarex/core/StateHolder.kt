package com.obvarex.core

/**
 * The mutable box a reducer changes the state through.
 */
class StateHolder<T>(var state: T)
