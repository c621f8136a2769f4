package com.dalveren.luban.base.logger

import android.util.Log
import com.google.gson.Gson

/**
 * Logcat logger of the APM SDK. Every line goes under the tag "Luban_<tag>"; objects are written as
 * JSON and long messages are split into logcat-sized chunks.
 */
object LubanLogger {

    private const val PREFIX = "Luban_"
    private const val CHUNK = 3000

    @JvmStatic
    @Volatile
    var enabled: Boolean = true

    private val gson by lazy { Gson() }

    private fun format(msg: String?, args: Array<out Any?>): String =
        if (msg == null) "" else if (args.isEmpty()) msg else runCatching { String.format(msg, *args) }.getOrDefault(msg)

    private fun print(priority: Int, tag: String, msg: String?, t: Throwable? = null) {
        if (!enabled) return
        val text = if (t == null) msg.orEmpty() else "${msg.orEmpty()}\n${Log.getStackTraceString(t)}"
        var start = 0
        do {
            val end = minOf(text.length, start + CHUNK)
            Log.println(priority, PREFIX + tag, text.substring(start, end))
            start = end
        } while (start < text.length)
    }

    private fun toJson(obj: Any?): String = runCatching { gson.toJson(obj) }.getOrElse { obj.toString() }

    @JvmStatic fun v(tag: String, msg: String?, vararg args: Any?) = print(Log.VERBOSE, tag, format(msg, args))
    @JvmStatic fun verbose(tag: String, msg: String?, vararg args: Any?) = print(Log.VERBOSE, tag, format(msg, args))
    @JvmStatic fun d(tag: String, msg: String?, vararg args: Any?) = print(Log.DEBUG, tag, format(msg, args))
    @JvmStatic fun debug(tag: String, msg: String?, vararg args: Any?) = print(Log.DEBUG, tag, format(msg, args))
    @JvmStatic fun i(tag: String, msg: String?, vararg args: Any?) = print(Log.INFO, tag, format(msg, args))
    @JvmStatic fun info(tag: String, msg: String?, vararg args: Any?) = print(Log.INFO, tag, format(msg, args))
    @JvmStatic fun log(tag: String, msg: String?, vararg args: Any?) = print(Log.INFO, tag, format(msg, args))
    @JvmStatic fun logMessage(tag: String, msg: String?) = print(Log.INFO, tag, msg)
    @JvmStatic fun logFormat(tag: String, formatMsg: String?, vararg args: Any?) = print(Log.INFO, tag, format(formatMsg, args))
    @JvmStatic fun b(tag: String, formatMsg: String?, vararg args: Any?) = print(Log.INFO, tag, format(formatMsg, args))
    @JvmStatic fun longInfo(tag: String, text: String?, msg: String? = null) = print(Log.INFO, tag, msg.orEmpty() + text.orEmpty())
    @JvmStatic fun w(tag: String, msg: String?, vararg args: Any?) = print(Log.WARN, tag, format(msg, args))
    @JvmStatic fun warn(tag: String, msg: String?, vararg args: Any?) = print(Log.WARN, tag, format(msg, args))
    @JvmStatic fun e(tag: String, msg: String?, vararg args: Any?) = print(Log.ERROR, tag, format(msg, args))
    @JvmStatic fun error(tag: String, msg: String?, vararg args: Any?) = print(Log.ERROR, tag, format(msg, args))

    @JvmStatic @JvmOverloads fun e(tag: String, t: Throwable?, msg: String? = null) = print(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun error(tag: String, t: Throwable?, msg: String? = null) = print(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun exception(tag: String, t: Throwable?, msg: String? = null) = print(Log.ERROR, tag, msg, t)
    @JvmStatic @JvmOverloads fun logError(tag: String, t: Throwable?, msg: String? = null) = print(Log.ERROR, tag, msg, t)
    @JvmStatic fun errorFormat(tag: String, t: Throwable?, formatMsg: String?, vararg args: Any?) = print(Log.ERROR, tag, format(formatMsg, args), t)
    @JvmStatic fun logThrowable(tag: String, t: Throwable?) = print(Log.ERROR, tag, null, t)
    @JvmStatic fun logThrowableWithMessage(tag: String, t: Throwable?, msg: String?) = print(Log.ERROR, tag, msg, t)

    /** Logs a JSON string after the message. */
    @JvmStatic @JvmOverloads fun json(tag: String, json: String?, msg: String? = null) = print(Log.DEBUG, tag, msg.orEmpty() + json.orEmpty())
    @JvmStatic @JvmOverloads fun logJson(tag: String, json: String?, msg: String? = null) = print(Log.DEBUG, tag, msg.orEmpty() + json.orEmpty())

    /** Logs an object serialised to JSON after the message. */
    @JvmStatic @JvmOverloads fun logObject(tag: String, obj: Any?, msg: String? = null) = print(Log.DEBUG, tag, msg.orEmpty() + toJson(obj))
    @JvmStatic @JvmOverloads fun infoObject(tag: String, obj: Any?, msg: String? = null) = print(Log.INFO, tag, msg.orEmpty() + toJson(obj))
    @JvmStatic @JvmOverloads fun logData(tag: String, obj: Any?, msg: String? = null) = print(Log.DEBUG, tag, msg.orEmpty() + toJson(obj))
    @JvmStatic @JvmOverloads fun logWithData(tag: String, obj: Any?, msg: String? = null) = print(Log.DEBUG, tag, msg.orEmpty() + toJson(obj))
}
