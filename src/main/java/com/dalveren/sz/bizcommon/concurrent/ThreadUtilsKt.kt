/*
 * Helpers that hand a lambda to one of MediaHelper's shared executors or to the main thread; every
 * path except the direct main-thread call wraps the lambda in RunnableWrapper before handing it
 * off.
 */
package com.dalveren.sz.bizcommon.concurrent

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.szthreadkit.MediaHelper

/**
 * Created on first use and bound to the main looper, so anything posted from any thread runs on
 * the main thread.
 */
private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun runOnPrimaryExecutor(runnable: () -> Unit) {
    MediaHelper.getCachedExecutor().execute(RunnableWrapper(runnable))
}

fun runOnSecondaryExecutor(runnable: () -> Unit) {
    MediaHelper.getIoExecutor().execute(RunnableWrapper(runnable))
}

fun runOnTertiaryExecutor(runnable: () -> Unit) {
    MediaHelper.getCachedExecutor().execute(RunnableWrapper(runnable))
}

/**
 * Runs directly when already on the main thread, otherwise posts to the main thread handler.
 */
fun runOnMainThreadSafely(runnable: () -> Unit) {
    val mainLooper = Looper.getMainLooper()
    if (mainLooper.thread == Thread.currentThread()) {
        try {
            runnable()
        } catch (t: Throwable) {
            AppLogger.logError(t, "SafeRunnable")
        }
    } else {
        uiHandler.post(RunnableWrapper(runnable))
    }
}
