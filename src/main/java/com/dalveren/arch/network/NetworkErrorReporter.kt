package com.dalveren.arch.network

import android.util.Log

/**
 * Where the network layer reports errors that it catches; the app may replace the handler.
 */
object NetworkErrorReporter {
    /** Turns on the network layer's own error reporting. */
    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmField
    @Volatile
    var errorHandler: (Throwable, String) -> Unit = { e, where -> Log.e("NetworkErrorReporter", where, e) }
}
