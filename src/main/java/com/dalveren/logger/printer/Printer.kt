package com.dalveren.logger.printer

import android.app.Application
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.uploader.LogUploadCallback

/**
 * Writes log lines at each level; obj is an extra payload logged instead of the message, and
 * asString marks lines meant for the uploaded log files.
 */
interface Printer {
    fun init(application: Application, logConfig: LogConfig)

    fun setLevel(context: ComponentContext, level: Int)

    fun upload(context: ComponentContext, all: Boolean, callback: LogUploadCallback?)

    fun verbose(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?)

    fun debug(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?)

    fun info(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?)

    fun warn(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?)

    fun error(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?)
}
