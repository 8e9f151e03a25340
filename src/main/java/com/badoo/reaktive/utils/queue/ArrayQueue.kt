package com.badoo.reaktive.utils.queue

/**
 * Ring buffer over an array that doubles when full. head is the next item to read and tail the
 * next slot to write. isFull tells a full buffer from an empty one, since both have head == tail.
 */
class ArrayQueue<T> : Queue<T> {

    private var queue: Array<T?> = createArray(INITIAL_CAPACITY)
    private var head = 0
    private var tail = 0
    private var isFull = false

    override val peek: T
        get() = queue[head] as T

    override fun isEmpty(): Boolean =
        (head == tail) && !isFull

    override val size: Int
        get() {
            if (isFull) {
                return queue.size
            }

            return if (tail >= head) {
                tail - head
            } else {
                (queue.size + tail) - head
            }
        }

    /**
     * Grows before writing, so the write at tail never lands on an unread item.
     */
    override fun offer(item: T) {
        ensureCapacity()
        val queue = queue
        queue[tail++] = item

        if (tail > queue.lastIndex) {
            tail = 0
        }

        if (tail == head) {
            isFull = true
        }
    }

    /**
     * On an empty queue head stays where it is and only the slot is cleared.
     */
    override fun poll(): T {
        val result = peek
        val queue = queue
        val head = head
        // Clears the slot so the queue holds no reference to a removed item.
        queue[head] = null

        if ((head != tail) || isFull) {
            this.head = head + 1
            isFull = false

            if (this.head > queue.lastIndex) {
                this.head = 0
            }
        }

        return result
    }

    override fun clear() {
        val queue = queue
        val size = queue.size

        if (size > 0) {
            for (i in 0 until size) {
                queue[i] = null
            }
        }

        head = 0
        tail = 0
        isFull = false
    }

    override fun iterator(): Iterator<T> =
        ArrayQueueIterator()

    private fun ensureCapacity() {
        // Only grow if needed
        if (!isFull) {
            return
        }

        isFull = false

        // Capacity doubles: 8, 16, 32, and so on.
        val newArray = createArray<T>(queue.size shl 1)

        // Copy elements between head and end of the array
        queue.copyInto(newArray, 0, head, queue.size)

        // Copy elements between start of the array and head
        queue.copyInto(newArray, queue.size - head, 0, head)

        // Items are now stored in order from index 0. With capacity 8 and head 3, old slots 3..7
        // move to 0..4 and 0..2 move to 5..7, so tail becomes 8.
        tail = queue.size
        head = 0
        queue = newArray
    }

    /**
     * Takes size, head and lastIndex when it is created and reads from the current array.
     */
    private inner class ArrayQueueIterator : Iterator<T> {
        private var counter: Int = size
        private var index: Int = head
        private val lastIndex = queue.lastIndex

        override fun hasNext(): Boolean =
            counter > 0

        override fun next(): T {
            if (!hasNext()) {
                throw NoSuchElementException()
            }

            val result = queue[index]
            counter--
            index++

            if (index > lastIndex) {
                index = 0
            }

            return result as T
        }
    }

    companion object {
        const val INITIAL_CAPACITY = 8

        private fun <T> createArray(size: Int): Array<T?> =
            arrayOfNulls<Any?>(size) as Array<T?>
    }
}
