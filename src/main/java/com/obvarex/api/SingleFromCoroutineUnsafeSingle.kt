/*
 * Wraps a suspending block as a Reaktive Single: each subscription launches the block in
 * GlobalScope on the given context and hands the job, as a disposable, to the emitter. Block
 * failures are logged and reported as a null success, not an error; cancellation emits nothing.
 */
package com.obvarex.api

import com.badoo.reaktive.coroutinesinterop.asDisposable
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.SingleObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.obvarex.log.Log
import com.obvarex.log.RLog
import com.obvarex.log.Tag
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SingleFromCoroutineUnsafeSingle(
    private val mainContext: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Any?
) : Single<Any?> {
    override fun subscribe(observer: SingleObserver<Any?>) {
        val callback = SingleEmitterDisposable(observer)
        observer.onSubscribe(callback)

        try {
            callback.setDisposable(GlobalScope.launch(mainContext) {
                try {
                    val out = block(this)
                    callback.onSuccess(out)
                } catch (cancel: CancellationException) {
                    // No success is sent, so the observer sees no value.
                    Log.i(Tag.API, "singleFromCoroutineUnsafe cancelled.")
                } catch (err: Throwable) {
                    RLog.e(Tag.API, "client error: ${err.message}.")
                    err.printStackTrace()
                    callback.onSuccess(null) // Send null back
                }
            }.asDisposable())
        } catch (t: Throwable) {
            // Reached only if starting the launch itself throws; that error goes to the emitter's
            // error path.
            handleReaktiveError(t, SingleErrorCallback(callback))
        }
    }

}
