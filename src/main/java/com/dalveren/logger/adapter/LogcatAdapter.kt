/*
 * Log adapter that prints entries to Android logcat while it is enabled and the level reaches the
 * minimum. The first LogFormatter in the varargs, if present, reformats the extra or the message
 * before printing; upload does nothing.
 */
package com.dalveren.logger.adapter

import android.app.Application
import android.util.Log
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.formatter.LogFormatter
import com.dalveren.logger.uploader.LogUploadCallback

class LogcatAdapter(
    private var enabled: Boolean = true,
    private var minLevel: Int = Log.INFO,
    reserved: Boolean = false
) : LogAdapter {

    override fun init(application: Application, config: LogConfig?) {
        try {
            // A null config makes the !! throw; the exception is swallowed and enabled keeps its
            // earlier value.
            this.enabled = config!!.debuggable
        } catch (e: Exception) {}
    }

    override fun log(
        context: ComponentContext,
        logCode: Int,
        tag: String,
        message: String,
        extra: Any?,
        throwable: Throwable?,
        trackingEnabled: Boolean,
        vararg args: Any?
    ) {
        // Skip if not loggable
        if (!isLoggable(context, tag, logCode)) return

        // Extract validators
        val validators = args.filterIsInstance<LogFormatter>()
        val validator = validators.firstOrNull()
        // The formatter's output for extra wins, then its output for message, then an empty
        // string; with no formatter the raw message is printed.
        val formatted = validator?.let { v ->
            v.format(extra) ?: v.format(message) ?: ""
        } ?: message

        // Skip if not loggable
        if (!isLoggable(context, tag, logCode)) return

        Log.println(logCode, tag, formatted)
    }

    override fun upload(context: ComponentContext, all: Boolean, callback: LogUploadCallback?) {
        // do nothing
    }

    override fun setMinLevel(logLevel: Int) {
        this.minLevel = logLevel
    }

    /**
     * Android level constants rise with severity, so with minLevel INFO (4) a DEBUG (3) entry is
     * dropped and a WARN (5) entry passes.
     */
    fun isLoggable(context: ComponentContext, tag: String, logCode: Int) = logCode >= minLevel && enabled

}
