package com.dalveren.luban.threads

/**
 * A runnable that runOrRepeat runs again every nextInterval ms while shouldRepeat is true,
 * starting at once when runImmediately is true.
 */
interface RepeatableRunnable : SuspendableRunnable {

    fun shouldRepeat(): Boolean

    fun runImmediately(): Boolean

    fun nextInterval(): Long
}
