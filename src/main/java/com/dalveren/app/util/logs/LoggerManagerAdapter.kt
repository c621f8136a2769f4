/*
 * Routes the addon logger's calls to the shared LoggerManager instance: exception traces go out
 * under tag "ANF" as StackTraceData, breadcrumbs under "BCI" as BreadcrumbData, and tagged data
 * under the caller's own tag, with each print passing true as its fourth argument. Uploads go
 * through LoggerManager with the addon callback wrapped in an adapter.
 */
package com.dalveren.app.util.logs

import android.util.Log
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.logger.LoggerDelegate
import com.dalveren.addon.logger.impl.proto.BreadcrumbData
import com.dalveren.addon.logger.impl.proto.StackTraceData
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.logger.uploader.LogUploadCallback

object LoggerManagerAdapter : LoggerDelegate {

    /**
     * Forwards each uploader event to the addon callback; with a null callback every event is
     * dropped, so callers may pass null.
     */
    class UploadCallbackAdapter(val callback: AddonLogger.UploadCallback?) : LogUploadCallback {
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
        LoggerManager.getInstance().upload(ctx, isAuto, UploadCallbackAdapter(callback))
    }

    override fun logException(ctx: ComponentContext, e: Throwable) {
        // Log.getStackTraceString flattens the throwable into plain text before it is wrapped for
        // printing.
        LoggerManager
            .getInstance()
            .printObject(
                ctx,
                "ANF",
                StackTraceData(Log.getStackTraceString(e)),
                true
            )
    }

    override fun logInfo(ctx: ComponentContext, tag: String, tagData: Any?) {
        LoggerManager
            .getInstance()
            .printObject(
                ctx,
                "BCI",
                BreadcrumbData(tag, tagData),
                true
            )
    }

    override fun logWithTag(
        ctx: ComponentContext,
        tag: String,
        tagData: Any?,
        callback: AddonLogger.ExternalLogCallback?
    ) {
        // A null callback falls back to the four-argument print instead of being passed on.
        if (callback != null) {
            LoggerManager.getInstance().printObject(ctx, tag, tagData, true, callback)
        } else {
            LoggerManager.getInstance().printObject(ctx, tag, tagData, true)
        }
    }
}
