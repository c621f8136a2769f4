/*
 * Supplier for lazy that creates a new Handler bound to the main looper on each call.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.os.Handler
import android.os.Looper

object MainHandlerSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return Handler(Looper.getMainLooper())
    }
}
