package com.dalveren.luban.common.looper

import android.os.Looper
import android.util.Printer
import com.dalveren.filepreview.reportException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the messages of the main looper through its message logging: each callback is told
 * when a message starts (start) and when it ends (stop, then processFrame). Cancelled callbacks
 * are dropped.
 */
object LooperManager {

    interface LooperCallback {
        fun isValid(): Boolean
        fun isStarted(): Boolean = false
        fun start() {}
        fun stop() {}
        fun stopTracing() {}
        fun isCancelled(): Boolean = false
        fun cancel() {}
        fun reset() {}
        fun processFrame() {}
    }

    private val callbacks = CopyOnWriteArrayList<LooperCallback>()

    @Volatile
    private var installed = false

    private val printer = Printer { line ->
        if (line.startsWith(">>>>> Dispatching")) {
            dispatch(true)
        } else if (line.startsWith("<<<<< Finished")) {
            dispatch(false)
        }
    }

    @Synchronized
    fun register(callback: LooperCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        if (!installed) {
            Looper.getMainLooper().setMessageLogging(printer)
            installed = true
        }
    }

    @Synchronized
    fun removeCallback(callback: LooperCallback) {
        callbacks.remove(callback)
        if (callbacks.isEmpty() && installed) {
            Looper.getMainLooper().setMessageLogging(null)
            installed = false
        }
    }

    private fun dispatch(begin: Boolean) {
        for (callback in callbacks) {
            try {
                if (callback.isCancelled()) {
                    callbacks.remove(callback)
                    continue
                }
                if (!callback.isValid()) continue
                if (begin) {
                    callback.start()
                } else {
                    if (callback.isStarted()) callback.stop()
                    callback.processFrame()
                }
            } catch (t: Throwable) {
                reportException(t)
            }
        }
    }
}
