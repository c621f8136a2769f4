/*
 * Keeps the newest capacity elements. head is the next slot to write and wraps to zero, so once
 * full each add overwrites the oldest element, while size stops at capacity.
 */
package com.dalveren.marketplacecomponents.logger

import java.util.ArrayList

class RingBuffer<T>(
    val capacity: Int,
) {
    val array = ArrayList<T>(capacity)
    private var head = 0
    private var size = 0

    fun add(element: T) {
        runCatching {
            if (head == array.size) array.add(element)
            else array[head] = element

            head = (head + 1) % capacity

            size = minOf(size + 1, capacity)
        }
    }

    /** Returns the stored elements, newest first. */
    fun snapshot() = List(size) { i ->
        val index = (head - i - 1).let { if (it < 0) it + capacity else it }
        array[index]
    }
}
