package com.dalveren.logger.adapter

import android.app.Application
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.uploader.LogUploadCallback

/**
 * One output of the logger (logcat, log files).
 */
interface LogAdapter {
    fun init(application: Application, config: LogConfig?)

    fun log(
        context: ComponentContext,
        logCode: Int,
        tag: String,
        message: String,
        extra: Any?,
        throwable: Throwable?,
        trackingEnabled: Boolean,
        vararg args: Any?
    )

    fun upload(context: ComponentContext, all: Boolean, callback: LogUploadCallback?)

    fun setMinLevel(logLevel: Int)
}
