package com.dalveren.sz.bizcommon.concurrent

import com.dalveren.sz.bizcommon.logger.AppLogger

/** Runs a block on an executor or handler; a throwable from it is logged, not passed to the thread. */
class RunnableWrapper(private val block: () -> Unit) : Runnable {
    override fun run() {
        try {
            block()
        } catch (t: Throwable) {
            AppLogger.logError(t, "SafeRunnable")
        }
    }
}
