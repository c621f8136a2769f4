/*
 * Base for tasks with execute and cancel. runOnMainThread runs a call inline when already on the
 * main looper; otherwise it posts the call through a lazily created main-thread Handler.
 */
package com.dalveren.sz.mediasdk.function

import android.os.Handler
import android.os.Looper

abstract class MainThreadTask {

    abstract fun execute()

    abstract fun cancel()

    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    @Volatile
    var state = 0

    fun runOnMainThread(call: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            call()
        } else {
            mHandler.post(call)
        }
    }
}
