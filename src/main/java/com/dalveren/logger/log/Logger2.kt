package com.dalveren.logger.log

import android.app.Application
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.uploader.LogUploadCallback

/**
 * The app's logger (see LoggerManager): lines at each level, objects for the log files, and the
 * upload of those files.
 */
interface Logger2 {
    fun upload(context: ComponentContext, verifySocket: Boolean, callback: LogUploadCallback?)

    fun init(application: Application, logConfig: LogConfig)

    fun setLevel(context: ComponentContext, level: Int)

    fun warn(context: ComponentContext, tag: String, message: String, vararg args: Any?)

    fun debug(context: ComponentContext, tag: String, message: String, vararg args: Any?)

    fun info(context: ComponentContext, tag: String, message: String, vararg args: Any?)

    fun error(context: ComponentContext, tag: String, message: String, vararg args: Any?)

    fun verbose(context: ComponentContext, tag: String, message: String, vararg args: Any?)

    fun printObject(context: ComponentContext, tag: String, obj: Any?, asString: Boolean, vararg args: Any?)

    /** Short form of [debug]. */
    fun d(context: ComponentContext, tag: String, message: String, vararg args: Any?) =
        debug(context, tag, message, *args)
}
