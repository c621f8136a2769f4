/*
 * Log adapter that sends entries and upload requests to a splogger LogToFileHandler held in the
 * shared SploggerConfig object. init builds a LoggerConfig from the LogConfig once per adapter,
 * but installs the handler only if the global debugMode is not yet set, and then marks the adapter
 * initialized. After that, log and upload reach the handler only while debugMode and
 * loggingEnabled are both true. Each written Log holds either the extra payload or the message,
 * with an optional success listener taken from the varargs.
 */
package com.dalveren.logger.adapter

import android.app.Application
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.uploader.LogUploadCallback
import com.dalveren.splogger.SploggerConfig
import com.dalveren.splogger.ZipUtils
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.data.LoggerConfig
import com.dalveren.splogger.handler.LogToFileHandler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SploggerAdapter(
    private var logBatchWaitDuration: Pair<Long, TimeUnit> = Pair(1L, TimeUnit.SECONDS),
    private var logBatchSize: Int = 10,
    reserved: Boolean = false,
    private var minLevel: Int = android.util.Log.INFO,
    private var enabled: Boolean = true
) : LogAdapter {

    /**
     * Forwards splogger upload events to an optional LogUploadCallback; when the callback is null,
     * every event does nothing.
     */
    class UploadCallbackAdapter(private val callback: LogUploadCallback?) : SploggerConfig.UploadCallback {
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

    /**
     * The wrapped object must be an AddonLogger.ExternalLogCallback; the cast runs only inside
     * onSuccess, so a wrong type fails at that point.
     */
    class SuccessCallbackAdapter(private val externalCallback: Any) : SploggerConfig.SuccessCallback {
        override fun onSuccess() {
            (externalCallback as AddonLogger.ExternalLogCallback).onSuccess()
        }
    }

    /**
     * Per-instance flag; isLoggable stays false until an init call finishes without an exception.
     */
    private val initialized = AtomicBoolean(false)

    override fun init(application: Application, config: LogConfig?) {
        try {
            if (!initialized.get()) {
                val builder = createBuilder(application = application, config = config)
                // debugMode is global, so a later adapter instance keeps the handler installed
                // first and does not build its own config.
                if (!SploggerConfig.debugMode) {
                    val loggerConfig = builder.build()
                    val sploggerHandler = LogToFileHandler(loggerConfig)
                    SploggerConfig.handler = sploggerHandler
                    // ZipUtils encryption follows the built config, whose flag createBuilder takes
                    // from enableCompressLog.
                    ZipUtils.enabled = loggerConfig.isEncryptionEnabled()
                    SploggerConfig.debugMode = true
                }
                // Set even when an earlier instance already installed the handler, so later
                // adapters also become loggable.
                initialized.set(true)
            }
        } catch (e: Exception) {
        }
    }

    override fun log(
        context: ComponentContext,
        logCode: Int,
        tag: String,
        message: String,
        extra: Any?,
        throwable: Throwable?,
        trackingEnabled: Boolean,
        vararg args: Any?
    ) {
        if (isLoggable(context, tag, logCode) && trackingEnabled) {
            // With an extra payload, the payload is logged instead of the message
            if (extra != null) {
                // A SuccessCallback gets one entry and ends the call. Each ExternalLogCallback
                // found before it gets its own entry, so one call can write several. Args holding
                // neither type write nothing.
                if (args.isNotEmpty()) {
                    args.forEach {
                        if (it is SploggerConfig.SuccessCallback) {
                            if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled)
                                SploggerConfig.handler?.handle(Log(data = extra, tag = tag, timestamp = System.currentTimeMillis(), threadId = Thread.currentThread().toString(), listener = it))
                            return
                        } else if (it is AddonLogger.ExternalLogCallback) {
                            val adapterCallback = SuccessCallbackAdapter(it)
                            if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled)
                                SploggerConfig.handler?.handle(Log(data = extra, tag = tag, timestamp = System.currentTimeMillis(), threadId = Thread.currentThread().toString(), listener = adapterCallback))
                        }
                    }
                } else if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
                    // With no varargs, the payload is written without a listener.
                    SploggerConfig.handler?.handle(Log(data = extra, tag = tag, timestamp = System.currentTimeMillis(), threadId = Thread.currentThread().toString(), listener = null))
                }
                return
            }

            // Without an extra payload, the message is logged for the first success callback found
            args.forEach {
                // This is the same walk as the extra branch, but it writes the message; when args
                // are empty or hold no matching callback, nothing is written.
                if (it is SploggerConfig.SuccessCallback) {
                    if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled)
                        SploggerConfig.handler?.handle(Log(data = message, tag = tag, timestamp = System.currentTimeMillis(), threadId = Thread.currentThread().toString(), listener = it))
                    return
                } else if (it is AddonLogger.ExternalLogCallback) {
                    val adapterCallback = SuccessCallbackAdapter(it)
                    if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled)
                        SploggerConfig.handler?.handle(Log(data = message, tag = tag, timestamp = System.currentTimeMillis(), threadId = Thread.currentThread().toString(), listener = adapterCallback))
                }
            }
        }
    }

    override fun setMinLevel(logLevel: Int) {
        this.minLevel = logLevel
    }

    /**
     * Needs a successful init as well as the level and enabled checks; with minLevel INFO (4), a
     * DEBUG (3) call is dropped.
     */
    fun isLoggable(context: ComponentContext, tag: String, logCode: Int) = logCode >= minLevel && enabled && initialized.get()

    fun createBuilder(application: Application, config: LogConfig?): LoggerConfig.LoggerConfigBuilder {
        // A null config makes the !! throw; init swallows that, and the adapter stays
        // uninitialized.
        return LoggerConfig.LoggerConfigBuilder(application, config!!.baseContext).apply {
            config.formatterMap?.forEach {
                // Each formatter is wrapped so that a null entry becomes the string "null" and
                // never reaches it.
                addFormatter(it.key) { entry -> entry?.let { data -> it.value(data) } ?: "null" }
            }
            setAppVersionName(config.appVersion)
            setBatchSize(this@SploggerAdapter.logBatchSize)
            setFlushInterval(this@SploggerAdapter.logBatchWaitDuration.first, this@SploggerAdapter.logBatchWaitDuration.second)
            setLogDirName(config.rootFolder)
            setRetryStrategy { config.uploader?.uploadLogFile(it) }
            setLargeTransactionBytes(config.maxSizeForAllEvents)
            setCleanUpInterval(config.cleanTimeThreshold.first, config.cleanTimeThreshold.second)
            setMaxFileAge(config.splitTimeThreshold.first, config.splitTimeThreshold.second)
            setMaxFileSize(config.maxLogSize)
            setMinBatchBytes(config.maxSizeForSingleEvent)
            setSecretKeyInitializer(config.secretKeyInitializer ?: { "" })
            setRetention(config.uploadCoolDownTime.first, config.uploadCoolDownTime.second)
            setEncryptionEnabled(config.enableCompressLog)
            // A side effect of building: enabled follows debuggable even when init then skips the
            // built config because debugMode is already set.
            this@SploggerAdapter.enabled = config.debuggable
        }
    }

    override fun upload(context: ComponentContext, all: Boolean, callback: LogUploadCallback?) {
        // When the handler is absent or logging is off, nothing happens and the callback receives
        // no event.
        val callbackAdapter = UploadCallbackAdapter(callback)
        if (SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
            SploggerConfig.handler?.upload(all, callbackAdapter)
        }
    }
}
