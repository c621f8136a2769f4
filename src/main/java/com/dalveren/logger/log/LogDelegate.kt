/*
 * Implements Logger2 by forwarding every call to one Printer, which is built on first use and kept
 * in a field, so init, setLevel, upload and logging all share the same instance. The five level
 * methods pass a null object and false as the extra arguments. printObject logs at warn level
 * instead, with an empty message and the caller's object and asString flag.
 */
package com.dalveren.logger.log

import android.app.Application
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.adapter.AdapterProvider
import com.dalveren.logger.adapter.LogAdapter
import com.dalveren.logger.adapter.LogcatAdapter
import com.dalveren.logger.adapter.SploggerAdapter
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.printer.AdapterPrinter
import com.dalveren.logger.printer.Printer
import com.dalveren.logger.uploader.LogUploadCallback

class LogDelegate : Logger2 {
    private var printer: Printer? = null

    override fun upload(
        context: ComponentContext,
        verifySocket: Boolean,
        callback: LogUploadCallback?
    ) {
        getPrinter().upload(context, verifySocket, callback)
    }

    override fun init(application: Application, logConfig: LogConfig) {
        getPrinter().init(application, logConfig)
    }

    override fun setLevel(context: ComponentContext, level: Int) {
        getPrinter().setLevel(context, level)
    }

    override fun warn(context: ComponentContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().warn(context, tag, message, null, false, *args)
    }

    override fun debug(context: ComponentContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().debug(context, tag, message, null, false, *args)
    }

    override fun info(context: ComponentContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().info(context, tag, message, null, false, *args)
    }

    override fun error(context: ComponentContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().error(context, tag, message, null, false, *args)
    }

    override fun verbose(context: ComponentContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().verbose(context, tag, message, null, false, *args)
    }

    /**
     * Reuses the warn path: the object takes the slot that the plain level methods fill with null,
     * and asString replaces their false.
     */
    override fun printObject(context: ComponentContext, tag: String, obj: Any?, asString: Boolean, vararg args: Any?) {
        getPrinter().warn(context, tag, "", obj, asString, *args)
    }

    /**
     * Returns the cached printer; on the first call it builds an AdapterPrinter whose provider
     * lists a LogcatAdapter and then an SploggerAdapter, and stores it for all later calls.
     */
    fun getPrinter(): Printer {
        return printer ?: AdapterPrinter(object : AdapterProvider {
            override fun adapters(): List<LogAdapter> {
                return listOf(LogcatAdapter(), SploggerAdapter())
            }
        }).also { printer = it }
    }
}
