/*
 * Runs React Native queue work and, when a registry is given, wraps each runnable so that its wait
 * in the queue and its run time reach the registry's counters. Building the wrapper counts the
 * message, and run() reports the delay before the real work and the execution time after it. With
 * no registry, or if building the wrapper throws, the original runnable is queued unchanged.
 */
package com.dalveren.luban.module.rnlag.business

import android.os.Looper
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.bridge.queue.MessageQueueThreadPerfStats
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler

class RNLagMessageQueueThread(
    name: String,
    looper: Looper,
    exceptionHandler: QueueThreadExceptionHandler,
    perfStats: MessageQueueThreadPerfStats,
    private val callback: CollectorRegistry?
) : MessageQueueThreadImpl(name, looper, exceptionHandler, perfStats) {

    /**
     * Wraps a queued runnable to record how long it waited in the queue and how long it ran.
     */
    private class TimedRunnable(private val runnable: Runnable, private val callback: CollectorRegistry) :
        Runnable {
        /**
         * Captured when the message is queued, because the wrapper is built inside runOnQueue; the
         * delay is the run start minus this value.
         */
        private val startTimeMs: Long = System.currentTimeMillis()

        init {
            try {
                val counters: MutableList<LagCounter>
                synchronized(callback.lock) { counters = ArrayList(callback.collectors) }
                for (counter in counters) {
                    ++counter.messageCount
                }
            } catch (th: Exception) {
            }
        }

        override fun run() {
            val runMs = System.currentTimeMillis()
            try {
                // Example: a message queued at 1000 ms that starts at 1030 ms records a 30 ms
                // delay.
                callback.recordDelay(runnable, runMs - startTimeMs)
            } catch (th: Exception) {
            }
            try {
                runnable.run()
            } finally {
                try {
                    val endMs = System.currentTimeMillis()
                    callback.recordExecution(runnable, endMs - runMs)
                } catch (th: Exception) {
                }
            }
        }
    }

    override fun runOnQueue(runnable: Runnable) {
        if (callback == null) {
            super.runOnQueue(runnable)
        } else {
            var wrapper: TimedRunnable? = null
            try {
                wrapper = TimedRunnable(runnable, callback)
            } catch (th: Throwable) {
            }
            super.runOnQueue(wrapper ?: runnable)
        }
    }
}
