package com.dalveren.addon.logger

import com.dalveren.core.context.ComponentContext

/**
 * The logging library behind the add-on logger.
 */
interface LoggerDelegate {
    fun uploadLogs(ctx: ComponentContext, isAuto: Boolean, callback: AddonLogger.UploadCallback?)

    fun logException(ctx: ComponentContext, e: Throwable)

    fun logInfo(ctx: ComponentContext, tag: String, tagData: Any?)

    fun logWithTag(ctx: ComponentContext, tag: String, tagData: Any?, callback: AddonLogger.ExternalLogCallback?)
}
