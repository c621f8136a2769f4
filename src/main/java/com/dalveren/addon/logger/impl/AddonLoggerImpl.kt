package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.logger.LoggerDelegate
import com.dalveren.core.context.ComponentContext

/**
 * Writes the add-on log through a logging library, which setAdapter replaces for later calls.
 */
class AddonLoggerImpl(@Volatile private var delegate: LoggerDelegate) : AddonLogger {
    fun setAdapter(adapter: LoggerDelegate) {
        delegate = adapter
    }

    /** Logs tagData under tag without a callback. */
    fun log(context: ComponentContext, tag: String, tagData: Any?) = delegate.logInfo(context, tag, tagData)

    override fun logEvent(context: ComponentContext, tag: String, data: Any?, callback: AddonLogger.ExternalLogCallback?) =
        delegate.logWithTag(context, tag, data, callback)

    override fun logException(context: ComponentContext, e: Throwable) = delegate.logException(context, e)

    override fun uploadLogs(context: ComponentContext, isAuto: Boolean, callback: AddonLogger.UploadCallback?) =
        delegate.uploadLogs(context, isAuto, callback)
}
