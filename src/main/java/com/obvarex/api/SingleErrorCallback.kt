/*
 * Wraps an ErrorCallback as a (Throwable) -> Unit function that forwards each error.
 */
package com.obvarex.api

import com.badoo.reaktive.base.ErrorCallback

internal class SingleErrorCallback(
    private val callback: ErrorCallback
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        callback.onError(error)
    }
}
