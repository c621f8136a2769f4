/*
 * Base for media functions. It holds a thread-safe listener queue and a running flag. Subclasses
 * start work in addCallback and end it with notifyCompleted. That method runs the onCompleted
 * hook, notifies a snapshot of the listeners and then clears running.
 */
package com.dalveren.sz.mediasdk.function.base

import androidx.annotation.WorkerThread
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.mediasdk.function.resource.bean.SSZResourceConfig
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

abstract class BaseFunction {

    companion object {
        val sDownloadClient: DownloadClient by lazy {
            // Built on first access from the network module's OkHttpClient; if moduleRegistry is
            // null at that moment, the !! throws.
            DownloadClient(moduleRegistry!!.networkModule.okHttpClient, 3)
        }
    }

    /**
     * A concurrent queue lets listeners be added from any thread while notifications iterate over
     * it.
     */
    val callbacks = ConcurrentLinkedQueue<FunctionListener>()

    /**
     * 函数Feature是否已经在执行
     */
    @Volatile
    var running = false

    /**
     * result：
     *   isReady == true， 说明可用
     *
     *   isReady == false，
     *   errorCode = -1
     *      说明不能使用默认的
     *      errorCode = -3
     *      说明其他错误
     */
    @WorkerThread
    abstract fun isReady(): Boolean

    open fun cancel() {}

    open fun reset() {
    }

    open fun addCallback(c: FunctionListener?) {
        c?.let {
            callbacks.add(it)
        }
    }

    protected open fun onCompleted(errCode: Int) {}

    fun notifyCompleted(errCode: Int = 0) {
        onCompleted(errCode)
        // Listeners are notified from a copy, so ones added during notification are not called in
        // this round.
        val copyCallbacks = LinkedList(callbacks) as List<FunctionListener>
        for (c in copyCallbacks) {
            MediaUtils.logInfo("SSZMediaManager", "SSZFunction - notifyCompleted  errCode = $errCode")
            c.onCompleted(errCode)
        }
        // Cleared last, after every listener has been told, so the next addCallback starts a new
        // run.
        running = false
    }

    fun notifyProgress(i: Float) {
        // Iterates the live queue, so a listener added while this loop runs may or may not get
        // this update.
        for (c in callbacks) {
            c.onProgressUpdate(i)
        }
    }

    open fun updateConfig(resourceConfig: SSZResourceConfig) {

    }
}
