/*
 * Times a named operation using uptime milliseconds, optionally backed by a Firebase Performance
 * trace. When built with enableLogging, a Firebase trace is created, and on stop the start and end
 * times are also sent through the Splogger logger. The Builder collects these flags and a tag,
 * which becomes the category. Callers call start() before stop().
 */
package com.dalveren.app.tracking.performance

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.google.firebase.perf.metrics.Trace
import com.dalveren.addon.coinanimation.impl.logMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.FirebasePerf
import com.dalveren.app.tracking.splogger.entity.FPTData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag

class PerformanceTrace private constructor(
    val traceName: String,
    tracing: Boolean,
    logging: Boolean,
    private val category: String) {

    private val firebaseEnabled = logging
    /**
     * Stays Long.MAX_VALUE until start() records the real uptime.
     */
    private var startTime = Long.MAX_VALUE
    var started = false
        private set
    var stopped = false
        private set

    var trace: Trace? = null
        private set

    init {
        // Creating the trace at construction lets putAttribute take effect before start().
        getTrace()
    }

    @JvmName("newTrace")
    private fun getTrace(): Trace? {
        return if (firebaseEnabled) {
            // If Firebase Performance is unavailable, this yields null, so every trace call below
            // does nothing.
            FirebasePerf.getFirebasePerformance()?.newTrace(traceName)
        } else {
            null
        }.also { trace = it }
    }

    fun putAttribute(key: String, value: String) {
        trace?.putAttribute(key, value)
    }

    fun start() {
        started = true
        // start() keeps the Trace from construction, so attributes put before start() are kept.
        trace = trace ?: getTrace()
        trace?.start()
        // The clock is read after the Firebase trace starts, so the logged duration excludes that
        // setup.
        startTime = SystemClock.uptimeMillis()
    }

    fun stop() {
        stopped = true
        trace?.stop()

        val uptimeMillis = SystemClock.uptimeMillis()

        // Example: start at 1000 and stop at 1250 gives 250 ms.
        val duration = uptimeMillis - startTime

        // Detailed timing message for the PERFORMANCE tag; it is built but not emitted
        FzLogTag.PERFORMANCE
        "$category $traceName start: $startTime, end: $uptimeMillis, duration: $duration ms".toString()

        "PerformanceTrace: $traceName finished, duration=$duration ms"
            .let(Logger2::debug)

        if (firebaseEnabled) {
            val logger = SploggerHelper.getLogger()
            // When no logger is available, the Splogger report is skipped without error.
            if (logger != null) {
                try {
                    val context = ShopeeApplication.get().shopeeContext
                    // FPTData carries the raw start and end uptimes, not the computed duration.
                    logger.logMessage(context, "FPT", FPTData(traceName, startTime, uptimeMillis))
                } catch (e: Throwable) {
                    // Failures while reporting are ignored
                }
            }
        }
    }

    class Builder(val traceName: String) {
        private var tracing = false
        private var logging = false
        /**
         * The empty default is passed through as the trace's category.
         */
        private var tag: String = ""

        fun enableTracing(): Builder {
            tracing = true
            return this
        }

        fun build(): PerformanceTrace {
            return PerformanceTrace(traceName, tracing, logging, tag)
        }

        fun enableLogging(): Builder {
            logging = true
            return this
        }

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        /**
         * Builds and starts in one call, so timing begins immediately.
         */
        fun buildAndStart(): PerformanceTrace {
            val trace = build()
            trace.start()
            return trace
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(traceName: String): Builder {
            return Builder(traceName)
        }
    }
}
