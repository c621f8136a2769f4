package com.dalveren.logger.printer

import android.app.Application
import android.util.Log
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.adapter.AdapterProvider
import com.dalveren.logger.adapter.LogAdapter
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.uploader.LogUploadCallback

/**
 * Hands every line to each adapter of the provider, which decides by its own level whether to
 * write it.
 */
class AdapterPrinter(provider: AdapterProvider) : Printer {
    private val adapters: List<LogAdapter> by lazy { provider.adapters() }

    override fun init(application: Application, logConfig: LogConfig) {
        adapters.forEach { it.init(application, logConfig) }
    }

    override fun setLevel(context: ComponentContext, level: Int) {
        adapters.forEach { it.setMinLevel(level) }
    }

    override fun upload(context: ComponentContext, all: Boolean, callback: LogUploadCallback?) {
        adapters.forEach { it.upload(context, all, callback) }
    }

    override fun verbose(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?) =
        print(Log.VERBOSE, context, tag, message, obj, asString, args)

    override fun debug(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?) =
        print(Log.DEBUG, context, tag, message, obj, asString, args)

    override fun info(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?) =
        print(Log.INFO, context, tag, message, obj, asString, args)

    override fun warn(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?) =
        print(Log.WARN, context, tag, message, obj, asString, args)

    override fun error(context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, vararg args: Any?) =
        print(Log.ERROR, context, tag, message, obj, asString, args)

    private fun print(level: Int, context: ComponentContext, tag: String, message: String, obj: Any?, asString: Boolean, args: Array<out Any?>) {
        val throwable = args.firstOrNull { it is Throwable } as Throwable?
        adapters.forEach { it.log(context, level, tag, message, obj, throwable, asString, *args) }
    }
}
