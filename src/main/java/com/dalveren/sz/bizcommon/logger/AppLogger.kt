package com.dalveren.sz.bizcommon.logger

import android.util.Log

/** App-wide logger over android.util.Log; callers pass a tag and message, or a throwable and message. */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun isDebug(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }

    @JvmStatic
    fun debug(tag: String, message: String) { Log.d(tag, message) }

    @JvmStatic
    fun d(t: Throwable) { Log.d(TAG, "", t) }

    @JvmStatic
    fun info(tag: String, message: String) { Log.i(tag, message) }

    @JvmStatic
    fun info(message: String) { Log.i(TAG, message) }

    @JvmStatic
    fun log(tag: String, message: String) { Log.i(tag, message) }

    @JvmStatic
    fun logMessage(message: String) { Log.i(TAG, message) }

    @JvmStatic
    fun e(tag: String, message: String) { Log.e(tag, message) }

    @JvmStatic
    fun error(message: String, vararg args: Any?) {
        Log.e(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }

    @JvmStatic
    fun error(t: Throwable?, message: String) { Log.e(TAG, message, t) }

    @JvmStatic
    fun exception(t: Throwable?, message: String) = error(t, message)

    @JvmStatic
    fun logError(t: Throwable?, message: String) = error(t, message)

    @JvmStatic
    fun logThrowable(t: Throwable?, message: String) = error(t, message)

    @JvmStatic
    fun printException(t: Throwable?, message: String) = error(t, message)

    @JvmStatic
    fun logException(t: Throwable?) = error(t, t?.message ?: "")

    @JvmStatic
    fun logException(t: Throwable?, message: String) = error(t, message)

    @JvmStatic
    fun reportError(message: String) { Log.e(TAG, message) }
}
