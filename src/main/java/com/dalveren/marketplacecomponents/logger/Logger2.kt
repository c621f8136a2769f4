/*
 * Records log messages in memory instead of printing them. Each call builds a LogEntry with its
 * level, tag and message, and appends it to sink when set, otherwise to the default buffer. The
 * throwable variants also keep the formatted stack trace.
 */
package com.dalveren.marketplacecomponents.logger

import android.util.Log

object Logger2 {

    enum class LogLevel {
        D, E, V, I, W
    }

    data class LogEntry(
        val logType: LogLevel,
        val tag: String,
        val message: String,
        val stackTrace: String?,
    ) {
        /**
         * Renders as "W/JSONTParser: message", with the stack trace, if any, on the following
         * line.
         */
        override fun toString(): String = buildString {
            append("$logType/$tag: ")
            append(message)
            stackTrace?.let { append('\n').append(it) }
        }
    }

    /**
     * While non-null, all entries go here and the default buffer receives nothing.
     */
    var sink: RingBuffer<LogEntry>? = null

    /**
     * Holds only the ten newest entries unless replaced.
     */
    var buffer: RingBuffer<LogEntry> = RingBuffer<LogEntry>(10)

    var enabled: Boolean = false

    fun logErrorWithThrowable(tag: String, msg: String, t: Throwable) {
        val buffer = sink ?: this.buffer
        buffer.add(LogEntry(LogLevel.E, tag, msg, Log.getStackTraceString(t)))
    }

    fun logError(tag: String, msg: String) {
        val buffer = sink ?: this.buffer
        buffer.add(LogEntry(LogLevel.E, tag, msg, null))
    }

    fun logInfo(tag: String, msg: String) {
        val buffer = sink ?: this.buffer
        buffer.add(LogEntry(LogLevel.I, tag, msg, null))
    }

    fun logWarning(tag: String, msg: String) {
        val buffer = sink ?: this.buffer
        buffer.add(LogEntry(LogLevel.W, tag, msg, null))
    }

    fun logWarningWithThrowable(tag: String, msg: String, t: Throwable) {
        val buffer = sink ?: this.buffer
        buffer.add(LogEntry(LogLevel.W, tag, msg, Log.getStackTraceString(t)))
    }
}
