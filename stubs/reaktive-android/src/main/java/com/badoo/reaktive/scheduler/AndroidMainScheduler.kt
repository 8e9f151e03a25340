// Stand-in for Reaktive's Android main scheduler, written for this project: the Android build of
// Reaktive is not served here, and the JVM build's mainScheduler is a plain thread, not Android's
// main looper. The app installs this one with overrideSchedulers(main = { AndroidMainScheduler }).
package com.badoo.reaktive.scheduler

import android.os.Handler
import android.os.Looper

/**
 * Runs every task on Android's main looper.
 */
object AndroidMainScheduler : Scheduler {
    private val handler = Handler(Looper.getMainLooper())

    override fun newExecutor(): Scheduler.Executor = object : Scheduler.Executor {
        private val token = Any()

        @Volatile
        override var isDisposed = false
            private set

        override fun submit(delayMillis: Long, task: () -> Unit) {
            if (!isDisposed) handler.postAtTime({ if (!isDisposed) task() }, token, android.os.SystemClock.uptimeMillis() + delayMillis)
        }

        override fun submitRepeating(startDelayMillis: Long, periodMillis: Long, task: () -> Unit) {
            submit(startDelayMillis) {
                task()
                submitRepeating(periodMillis, periodMillis, task)
            }
        }

        override fun cancel() = handler.removeCallbacksAndMessages(token)

        override fun dispose() {
            isDisposed = true
            cancel()
        }
    }

    override fun destroy() = Unit
}
