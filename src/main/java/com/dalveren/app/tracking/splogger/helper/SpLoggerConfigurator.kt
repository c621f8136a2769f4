/*
 * Sets up the app's file logger from the remote log settings. The first access to this object
 * installs a LoggerFactory if none is set yet and sets the logger level. After that, init attaches
 * an adapter and builds a LogConfig from the settings, but only when logging is enabled. It
 * finishes by logging the config it applied.
 */
package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.AegisEncryptor
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.logs.LoggerManagerAdapter
import com.dalveren.core.context.ComponentContext
import com.dalveren.logger.config.LogConfig
import com.dalveren.logger.factory.LoggerFactory
import com.dalveren.logger.manager.LoggerManager
import java.util.concurrent.TimeUnit

internal object SpLoggerConfigurator {
    /**
     * Every step uses a safe call, so a missing application, component, store or config gives
     * false instead of throwing.
     */
    private val enabledChecker: () -> Boolean = {
        ShopeeApplication.get()?.component?.settingConfigStore()?.aptLogConfig?.isEnabled ?: false
    }

    /**
     * Runs once, when the object is first touched. A factory that is already installed is kept,
     * and the new one is discarded.
     */
    init {
        val factory = LoggerFactory()
        if (LoggerManager.factory == null) {
            LoggerManager.factory = factory
        }
        LoggerManager.logger().setLevel(ShopeeApplication.get().shopeeContext, 3)
    }

    /**
     * The checker runs only on the first read, so a config change later in the process is never
     * seen. The value also feeds the debuggable flag below.
     */
    private val loggerEnabled by lazy(enabledChecker)

    /**
     * Does nothing at all when loggerEnabled is false. No adapter or config is applied in that
     * case.
     */
    fun init(application: ShopeeApplication, baseContext: ComponentContext) {
        if (loggerEnabled) {
            val loggerAdapter = LoggerManagerAdapter
            application.component.loggerAddon().loggerInstance.setAdapter(loggerAdapter)

            // The non-null accesses here depend on loggerEnabled having found this config present.
            // For example, a fileSplitSizeThreshold of 512 becomes 524,288 bytes below.
            val aptLogConfig = ShopeeApplication.get().component.settingConfigStore().aptLogConfig
            // Defaults to false when the key is absent. The flag picks which total size threshold
            // maxSizeForAllEvents uses and is also passed on to the config.
            val enableCompressLog =
                ShopeeApplication.get().component.dataStore().getBoolean(
                    "b50dd266ec6efde0d30952619fdea75099e79538ae839379f4bd632b54e6685c",
                    false
                )
            // Size thresholds are configured in KB, time thresholds in minutes
            LoggerManager.logger().init(
                application, LogConfig(
                    baseContext = baseContext,
                    rootFolder = "sp_logs",
                    maxLogSize = aptLogConfig.fileSplitSizeThreshold * 1024L,
                    splitTimeThreshold = Pair(aptLogConfig.fileSplitTimeThreshold, TimeUnit.MINUTES),
                    cleanTimeThreshold = Pair(aptLogConfig.fileCleanTimeThreshold, TimeUnit.MINUTES),
                    formatterMap = hashMapOf("ANF" to AnfLogFormatter),
                    appVersion = AppUtils.getAppVersion(),
                    uploadCoolDownTime = Pair(aptLogConfig.fileUploadCoolDownTime, TimeUnit.MINUTES),
                    uploader = LogFileUploader(),
                    maxSizeForSingleEvent = aptLogConfig.maxSizeForSingleEvent * 1024L,
                    maxSizeForAllEvents = (if (enableCompressLog) aptLogConfig.totalLogSizeThresholdWithCompression else aptLogConfig.totalLogSizeThreshold) * 1024L,
                    secretKeyInitializer = SecretKeyInitializer(application),
                    standalone = false,
                    debuggable = loggerEnabled,
                    enableCompressLog = enableCompressLog,
                    null
                )
            )

            // Logs the applied settings once, right after init, through the addon's logger
            // instance.
            application.component.loggerAddon().loggerInstance.log(ShopeeApplication.get().shopeeContext, "Init Logger", aptLogConfig)
        }
    }

    /** Writes an error line to the app's logger under the app context. */
    fun error(tag: String, message: String) {
        // Calls LoggerManager.logger() directly and does not check loggerEnabled.
        LoggerManager.logger().error(ShopeeApplication.get().shopeeContext, tag, message)
    }

    /**
     * Passed as secretKeyInitializer. Each invoke creates a new AegisEncryptor and derives a key
     * with argument 16.
     */
    internal class SecretKeyInitializer(private val application: ShopeeApplication) :
        () -> String {
        override fun invoke(): String = AegisEncryptor(application).deriveKey(16)
    }
}
