/*
 * Thread-pool error listener that prints each reported error's stack trace.
 */
package com.dalveren.addon.screenshot.impl

import com.dalveren.threadpool.ErrorListener

internal object ErrorLogger : ErrorListener {
    override fun onError(error: Throwable) {
        error.printStackTrace()
    }
}
