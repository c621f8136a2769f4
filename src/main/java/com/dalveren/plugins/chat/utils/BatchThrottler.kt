package com.dalveren.plugins.chat.utils

import android.os.Handler

/**
 * Gathers items and hands them on in batches. The first item queued starts a delay of delayMs on
 * the handler; then everything queued meanwhile goes out, at most maxBatch items a batch, each item
 * once however often it was queued.
 */
class BatchThrottler<T>(
    private val delayMs: Long,
    private val maxBatch: Int,
    private val handler: Handler,
    private val onBatch: (List<T>) -> Unit
) {
    private val pending = LinkedHashSet<T>()
    private var scheduled = false

    private val flush = Runnable {
        val items: List<T>
        synchronized(pending) {
            items = pending.toList()
            pending.clear()
            scheduled = false
        }
        items.chunked(maxBatch).forEach(onBatch)
    }

    fun enqueue(item: T) {
        synchronized(pending) {
            pending.add(item)
            if (!scheduled) {
                scheduled = true
                handler.postDelayed(flush, delayMs)
            }
        }
    }
}
