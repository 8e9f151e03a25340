package com.badoo.reaktive.utils.serializer

import com.badoo.reaktive.utils.atomic.AtomicInt
import com.badoo.reaktive.utils.queue.Queue

internal abstract class SerializerImpl<T>(
    private val queue: Queue<T>
) : Serializer<T> {

    @Volatile
    private var isDone: Boolean = false

    private val counter = AtomicInt()

    /**
     * counter counts values not yet handled. Only the thread that raises it from zero runs
     * onValue, so values are never handled at the same time.
     */
    override fun accept(value: T) {
        if (isDone) {
            return
        }

        if (counter.compareAndSet(0, 1)) {
            // When onValue returns false, later values are dropped.
            if (!onValue(value)) {
                isDone = true
                return
            }

            if (counter.addAndGet(-1) == 0) {
                return
            }
        } else {
            synchronized(queue) {
                queue.offer(value)
            }

            // If the count was already above 1, another thread is draining and will poll this
            // value.
            if (counter.addAndGet(1) > 1) {
                return
            }
        }

        drainLoop()
    }

    override fun clear() {
        synchronized(queue) {
            queue.clear()
        }
    }

    private fun drainLoop() {
        var missed = 1

        while (true) {
            var done = false
            var value: T? = null

            synchronized(queue) {
                if (queue.isEmpty()) {
                    done = true
                } else {
                    value = queue.poll()
                }
            }

            if (done) {
                // Drops the values handled so far. A non-zero result means more values arrived
                // meanwhile, so the loop continues.
                missed = counter.addAndGet(-missed)

                if (missed == 0) {
                    break
                }

                continue
            }

            if (!onValue(value as T)) {
                isDone = true
                break
            }
        }
    }

    abstract fun onValue(value: T): Boolean
}
