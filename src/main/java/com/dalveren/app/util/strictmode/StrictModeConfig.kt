package com.dalveren.app.util.strictmode

import android.os.Looper
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import java.io.IOException

/**
 * Watches one run of an interactor while strict mode checks are on: a run on the main thread, a
 * run slower than [SLOW_RUN_MS] and a failed run are logged under the run's key. With checks off
 * every call is a no-op.
 */
class StrictModeConfig {

    /** The id of the request or job being run; set before [start]. */
    @JvmField
    var key: String? = null

    var id: String?
        get() = key
        set(value) {
            key = value
        }

    private var startTime = 0L

    fun start() {
        startTime = SystemClock.uptimeMillis()
    }

    fun enter() {
        if (enabled && Looper.myLooper() == Looper.getMainLooper()) {
            Logger2.warning("StrictMode", RuntimeException("$key runs on the main thread"))
        }
    }

    fun exit() {
        if (!enabled) return
        val elapsed = SystemClock.uptimeMillis() - startTime
        if (elapsed > SLOW_RUN_MS) {
            Logger2.warning("StrictMode", RuntimeException("$key took $elapsed ms"))
        }
    }

    fun recordException(e: Throwable) {
        if (enabled && !isSuppressed(e)) {
            Logger2.error("StrictMode $key", e)
        }
    }

    fun fail(e: Throwable) = recordException(e)

    companion object {
        const val SLOW_RUN_MS = 1000L

        /** Strict mode checks are off unless a debug build turns them on. */
        @JvmField
        @Volatile
        var enabled = false

        /** Network failures are expected at run time and are not reported as errors. */
        @JvmStatic
        fun isSuppressed(e: Throwable): Boolean = e is IOException
    }
}
