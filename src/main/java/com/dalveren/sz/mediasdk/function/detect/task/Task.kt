package com.dalveren.sz.mediasdk.function.detect.task

/**
 * A unit of work the detect kit runs on its worker thread and can cancel.
 */
interface Task {
    fun isRunning(): Boolean

    fun isCompleted(): Boolean = false

    fun isCancelled(): Boolean = false

    fun cancel()
}
