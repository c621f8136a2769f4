package com.dalveren.luban.module.rnlag.business

import android.os.Looper
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.bridge.queue.MessageQueueThreadPerfStats
import com.facebook.react.bridge.queue.MessageQueueThreadProvider
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler

/**
 * Makes React Native's message queue threads as RNLagMessageQueueThreads: the JS queue's runnables
 * are timed into the tracker's JS collectors, the native modules queue's into its native
 * collectors, and any other queue (the UI thread) runs them untimed.
 */
class RNLagQueueFactory(private val tracker: RNLagTracker) : MessageQueueThreadProvider.Factory {

    override fun create(
        name: String,
        looper: Looper,
        exceptionHandler: QueueThreadExceptionHandler,
        perfStats: MessageQueueThreadPerfStats
    ): MessageQueueThreadImpl {
        val registry = when (name) {
            "js" -> tracker.jsCollectors
            "native_modules" -> tracker.nativeCollectors
            else -> null
        }
        return RNLagMessageQueueThread(name, looper, exceptionHandler, perfStats, registry)
    }
}
