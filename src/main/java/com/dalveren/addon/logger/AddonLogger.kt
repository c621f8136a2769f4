package com.dalveren.addon.logger

import com.dalveren.core.context.ComponentContext

/**
 * The log that pages write to: tagged events, exceptions, and uploading what was logged.
 */
interface AddonLogger {
    fun logEvent(context: ComponentContext, tag: String, data: Any?, callback: ExternalLogCallback?)

    fun logException(context: ComponentContext, e: Throwable)

    fun uploadLogs(context: ComponentContext, isAuto: Boolean, callback: UploadCallback?)

    interface ExternalLogCallback {
        fun onSuccess()
    }

    interface UploadCallback {
        fun onStart()
        fun onFailed(message: String)
        fun onSuccess()
    }
}
