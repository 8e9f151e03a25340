/*
 * Models a value's load status, where only Loaded carries the value.
 */
package com.obvarex.entity

sealed class AsyncState<T> {
    class Empty<T> : AsyncState<T>()
    class Loading<T> : AsyncState<T>()
    data class Loaded<T>(val state: T) : AsyncState<T>()
    class Failed<T> : AsyncState<T>()
}
