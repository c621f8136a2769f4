/*
 * Implements the same logger delegate over SploggerConfig's handler, building each record itself
 * as a Log of data, tag, current millis, the current thread's string form and an optional success
 * callback. Nothing is logged or uploaded unless debugMode and loggingEnabled are both true and a
 * handler is set; otherwise calls return silently.
 */
package com.dalveren.app.util.logs

import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.logger.LoggerDelegate
import com.dalveren.addon.logger.impl.proto.BreadcrumbData
import com.dalveren.addon.logger.impl.proto.StackTraceData
import com.dalveren.core.context.ComponentContext
import com.dalveren.splogger.SploggerConfig
import com.dalveren.splogger.data.Log

object SpLoggerAdapter : LoggerDelegate {

    /**
     * Relays upload events to the addon callback, ignoring them when that callback is null.
     */
    class SpLoggerUploadCallback(val callback: AddonLogger.UploadCallback?) :
        SploggerConfig.UploadCallback {
        override fun onStart() {
            callback?.onStart()
        }

        override fun onFailed(message: String) {
            callback?.onFailed(message)
        }

        override fun onSuccess() {
            callback?.onSuccess()
        }
    }

    override fun uploadLogs(
        ctx: ComponentContext,
        isAuto: Boolean,
        callback: AddonLogger.UploadCallback?
    ) {
        // The wrapper is built before the flag check; when the upload is skipped, the addon
        // callback receives no event at all.
        val spCallback = SpLoggerUploadCallback(callback)

        if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
            SploggerConfig.handler?.upload(isAuto, spCallback)
        }
    }

    override fun logException(ctx: ComponentContext, e: Throwable) {
        val logData = StackTraceData(android.util.Log.getStackTraceString(e))

        if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
            val tag = "ANF"
            val tData = logData
            // Time and thread name are captured on the calling thread at the moment of the call.
            val timestamp = System.currentTimeMillis()
            val thread = Thread.currentThread().toString()
            val log = Log(tData, tag, timestamp, thread, null)
            SploggerConfig.handler?.handle(log)
        }
    }

    override fun logInfo(ctx: ComponentContext, tag: String, tData: Any?) {
        val logData = BreadcrumbData(tag, tData)

        if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
            // These locals shadow the parameters, so the record gets the fixed tag "BCI" and the
            // BreadcrumbData, with the caller's tag kept inside that data: logInfo(ctx, "login",
            // x) records tag "BCI" with BreadcrumbData("login", x).
            val tag = "BCI"
            val tData = logData
            val timestamp = System.currentTimeMillis()
            val thread = Thread.currentThread().toString()
            val log = Log(tData, tag, timestamp, thread, null)
            SploggerConfig.handler?.handle(log)
        }
    }

    /**
     * Adapts the addon's external-log callback to splogger's success callback; it takes a non-null
     * callback, which logWithTag checks first.
     */
    class SpLoggerSuccessCallback(val callback: AddonLogger.ExternalLogCallback) :
        SploggerConfig.SuccessCallback {
        override fun onSuccess() {
            callback.onSuccess()
        }
    }

    override fun logWithTag(
        ctx: ComponentContext,
        tag: String,
        tagData: Any?,
        callback: AddonLogger.ExternalLogCallback?
    ) {
        // Both branches build the same record; only the last Log argument differs, being the
        // wrapped callback or null.
        if (callback != null) {
            val spCallback = SpLoggerSuccessCallback(callback)

            if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
                val tagName = tag
                val tData = tagData
                val timestamp = System.currentTimeMillis()
                val thread = Thread.currentThread().toString()
                val log = Log(tData, tagName, timestamp, thread, spCallback)
                SploggerConfig.handler?.handle(log)
            }
        } else {
            if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
                val tagName = tag
                val tData = tagData
                val timestamp = System.currentTimeMillis()
                val thread = Thread.currentThread().toString()
                val log = Log(tData, tagName, timestamp, thread, null)
                SploggerConfig.handler?.handle(log)
            }
        }
    }
}
