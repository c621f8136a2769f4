package com.dalveren.httpdns.utils

import android.util.Log
import com.dalveren.httpdns.dns.LogListener

/**
 * The HTTP DNS log: to logcat under "HttpDNS" plus the caller's tag, and to the log listener the
 * app sets.
 */
object Logger2 {
    private const val TAG = "HttpDNS"

    @JvmStatic
    var logListener: LogListener? = null

    private fun tag(tag: String) = if (tag.isEmpty()) TAG else "$TAG-$tag"

    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag(tag), message)
        logListener?.log(tag(tag), message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag(tag), message)
        logListener?.log(tag(tag), message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag(tag), message)
        logListener?.log(tag(tag), message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag(tag), message)
        logListener?.log(tag(tag), message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag(tag), message)
        logListener?.log(tag(tag), message)
    }
}

/** The name the app kit logs HTTP DNS configuration problems under. */
object HttpDnsLogger {
    @JvmStatic
    fun log(tag: String, message: String) = Logger2.info(tag, message)
}
