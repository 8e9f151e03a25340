/*
 * Bridges a SingleEmitter to a SingleObserver so at most one result reaches the observer, after
 * which the upstream disposable is released.
 */
package com.obvarex.api

import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.single.SingleEmitter
import com.badoo.reaktive.single.SingleObserver

internal class SingleEmitterDisposable<in T>(
    private val observer: SingleObserver<T>
) : SerialDisposable(), SingleEmitter<T> {

    override fun setDisposable(disposable: Disposable?) {
        set(disposable)
    }

    override fun onSuccess(value: T) {
        doIfNotDisposedAndDispose { observer.onSuccess(value) }
    }

    override fun onError(error: Throwable) {
        doIfNotDisposedAndDispose { observer.onError(error) }
    }

    private inline fun doIfNotDisposedAndDispose(block: () -> Unit) {
        if (!isDisposed) {
            // Detaching the upstream first means dispose() marks only this emitter disposed, so
            // isDisposed blocks any later result before the observer runs; the detached upstream
            // is still disposed in finally even if the observer throws.
            val disposeParent = replace(null)
            try {
                dispose()
                block()
            } finally {
                disposeParent?.dispose()
            }
        }
    }
}
