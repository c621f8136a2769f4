/*
 * Sets up and feeds an on-device event log. initLogger reads size and time limits from the app's
 * log config and installs a file handler. After that, the log* methods turn TCP packets, HTTP
 * traffic, web-view page events, business events and exceptions into tagged records for the add-on
 * logger. Each recording method first fetches the logger, which is resolved once and lazily, and
 * does nothing when it is null. uploadLogs uses the shared isUploading flag so that only one
 * upload runs at a time, and LogUploadCallback clears that flag when the upload ends.
 */
package com.dalveren.app.tracking.splogger.helper

import android.content.Context
import android.os.Looper
import android.util.Log
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.oktcp.Result2
import com.ixtefen.tcpcore.exception.ErrorCode as TcpError
import com.google.gson.JsonObject
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.AegisEncryptor
import com.dalveren.app.network.tcp.TcpPacket
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.splogger.entity.ACRData
import com.dalveren.app.tracking.splogger.entity.BCIData
import com.dalveren.app.tracking.splogger.entity.HRQData
import com.dalveren.app.tracking.splogger.entity.HRSData
import com.dalveren.app.tracking.splogger.entity.TRSData
import com.dalveren.app.tracking.splogger.entity.WVEData
import com.dalveren.app.tracking.splogger.formatter.AnfFormatter
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.protocol.action.Notification
import com.dalveren.splogger.SploggerConfig
import com.dalveren.splogger.ZipUtils
import com.dalveren.splogger.data.LoggerConfig
import com.dalveren.splogger.handler.LogToFileHandler
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object SploggerHelper {
    /**
     * Read once on first access through AptLogEnabledProvider, so a config change made later is
     * not seen by this value. It is false when the application, session, store or config is null.
     */
    private val aptLogEnabled by lazy(AptLogEnabledProvider)
    /**
     * Resolved once on first access. Kotlin's lazy caches a null result too, so if the first
     * lookup finds no logger, getLogger keeps returning null and every logging method does
     * nothing.
     */
    @get:JvmName("lazyLogger")
    private val logger by lazy(LoggerProvider)

    /**
     * Set under synchronized(this) in uploadLogs and cleared by each LogUploadCallback outcome. It
     * is volatile so that a reset made on the callback's thread is seen by the next check.
     */
    @Volatile
    @JvmField
    var isUploading = false
    @JvmField
    val webBridgeHandlerNameMap = HashMap<String, String>()

    fun getLogger(): AddonLogger? {
        return logger
    }

    fun isEnabled(): Boolean {
        return aptLogEnabled
    }

    private object AptLogEnabledProvider: Function0<Boolean> {
        override fun invoke(): Boolean {
            return ShopeeApplication.get()?.appSession?.settingConfigStore()?.aptLogConfig?.isEnabled ?: false
        }
    }

    private object LoggerProvider: Function0<AddonLogger?> {
        override fun invoke(): AddonLogger? {
            return ShopeeApplication.get().appSession?.loggerAddon()?.logger
        }
    }

    /**
     * Does nothing unless the enable flag is true. Config values are in kilobytes and minutes; for
     * example, a fileSplitSizeThreshold of 512 becomes a 524,288-byte file limit. The file handler
     * is built and installed only while SploggerConfig.debugMode is false, and debugMode is then
     * set to true. A second call therefore keeps the first handler but still sets loggingEnabled
     * and logs an "Init Logger" event carrying the config.
     */
    @JvmStatic
    fun initLogger(application: ShopeeApplication) {
        val settingConfigStore = ShopeeApplication.get().appSession.settingConfigStore()
        val aptLogConfig = settingConfigStore.aptLogConfig
        // Read before the enable check. It chooses which total-size threshold is used and whether
        // encryption is turned on.
        val isLargeTransactionEnabled = ShopeeApplication.get().appSession.featureToggleManager().isEnabled("b50dd266ec6efde0d30952619fdea75099e79538ae839379f4bd632b54e6685c", false)
        if (isEnabled()) {
            val loggerConfigBuilder = LoggerConfig.LoggerConfigBuilder(application, ShopeeApplication.get().shopeeContext)
            loggerConfigBuilder.setMaxFileSize(aptLogConfig.fileSplitSizeThreshold * 1024L)
            loggerConfigBuilder.setCleanUpInterval(aptLogConfig.fileCleanTimeThreshold, TimeUnit.MINUTES)
            loggerConfigBuilder.setMaxFileAge(aptLogConfig.fileSplitTimeThreshold, TimeUnit.MINUTES)
            loggerConfigBuilder.setRetention(aptLogConfig.fileUploadCoolDownTime, TimeUnit.MINUTES)
            loggerConfigBuilder.setAppVersionName(AppUtils.getAppVersion())
            loggerConfigBuilder.addFormatter("ANF", AnfFormatter())
            loggerConfigBuilder.setRetryStrategy(LogFileUploader())
            // The builder hands its minBatchBytes on as the config's single-event limit, and its
            // largeTransactionBytes as the cap on all logs.
            loggerConfigBuilder.setMinBatchBytes(aptLogConfig.maxSizeForSingleEvent * 1024L)
            // With the toggle on, the with-compression threshold is used instead; for example,
            // 2048 gives 2,097,152 bytes.
            loggerConfigBuilder.setLargeTransactionBytes((if(isLargeTransactionEnabled) aptLogConfig.totalLogSizeThresholdWithCompression else aptLogConfig.totalLogSizeThreshold) * 1024L)
            // Passed as a lambda, so the 16-byte key is derived only when the builder or config
            // invokes it.
            loggerConfigBuilder.setSecretKeyInitializer {
                AegisEncryptor(application).deriveKey(16)
            }
            loggerConfigBuilder.setEncryptionEnabled(isLargeTransactionEnabled)
            if(!SploggerConfig.debugMode) {
                val loggerConfig = loggerConfigBuilder.build()
                SploggerConfig.handler = LogToFileHandler(loggerConfig)
                // ZipUtils follows the built config's encryption flag, which came from the toggle
                // read above.
                ZipUtils.enabled = loggerConfig.isEncryptionEnabled()
                SploggerConfig.debugMode = true
            }
            SploggerConfig.loggingEnabled = true
            getLogger()?.logEvent(ShopeeApplication.get().shopeeContext, "Init Logger", aptLogConfig, null)
        }
    }

    /**
     * Service id and sub command taken from the first two payload bytes of a command-255 packet.
     */
    private data class ExtendedInfo(val serviceId: Int, val subCommand: Int)

    /**
     * Records a TRS event for a TCP packet. A null packet throws inside runCatching, so nothing is
     * logged. A command-255 payload shorter than two bytes also throws and drops the record.
     */
    @JvmStatic
    fun logTcpResponse(packet: TcpPacket?) {
        getLogger()?.let { logger ->
            runCatching {
                val orgCommand: Int = packet!!.getOrgPacket().cmd
                var extendedInfo: ExtendedInfo? = null
                // Command 255 carries the service id and sub command in the first two payload bytes
                if (packet.getOrgPacket().cmd == 255) {
                    val bytes = packet.getOrgPacket().data
                    // Each byte is masked with 0xff to read it as unsigned, so a byte of -116
                    // gives 140.
                    extendedInfo = ExtendedInfo(bytes[0].toInt() and 0xff, bytes[1].toInt() and 0xff)
                }
                // Reads, by reflection, a field named errcode declared on the message's own class;
                // getDeclaredField does not search superclasses. A null message, a missing field,
                // a null value or a non-integer string all give 0.
                val errorCode = runCatching {
                    val message = packet.getMessage()
                    message?.javaClass?.getDeclaredField(
                        "errcode"
                    )?.apply {  this.isAccessible = true }?.get(message)?.toString()?.toInt() ?: 0 }.getOrDefault(0)
                // Only Notification messages carry a notice code and task name. For other
                // messages, or if reading fails, both TRS fields are left null.
                val notiCodeInfo = runCatching {
                    val message = packet.getMessage()
                    if (message is Notification) {
                        Pair(message.noticode, message.task_name)
                    } else null
                }.getOrNull()
                // A missing request id is recorded as an empty string.
                logger.logEvent(ShopeeApplication.get().shopeeContext,
                    "TRS", TRSData(orgCommand, extendedInfo?.serviceId, extendedInfo?.subCommand, packet.requestId ?: "", errorCode, notiCodeInfo?.first, notiCodeInfo?.second), null)
            }
        }
    }

    /**
     * Each of the three outcomes clears isUploading so that a later uploadLogs call can start. The
     * caller's success or failure handler runs only for the matching outcome, and a rejection runs
     * neither.
     */
    private class LogUploadCallback(
        private val isAutoUpload: Boolean,
        private val failureHandler: ((String) -> Unit)?,
        private val successHandler: (() -> Unit)?
    ): AddonLogger.UploadCallback {

        /**
         * Rejection (the splogger reports it as onStart: an upload asked for within the cool-down
         * of the last one) clears the stored upload request, as success does. onFailed leaves it
         * set.
         */
        override fun onStart() {
            isUploading = false
            logMessage("Auto upload log rejected due to last sync time")
            ShopeeApplication.get().getSharedPreferences("AptLogUpload",
                Context.MODE_PRIVATE
            ).edit().putBoolean("shouldUpload", false).apply()
        }

        override fun onFailed(message: String) {
            isUploading = false
            logMessage("Failure when upload log, reason = $message, isAutoUpload = $isAutoUpload")
            failureHandler?.invoke(message)
        }

        override fun onSuccess() {
            isUploading = false
            successHandler?.invoke()
            ShopeeApplication.get().getSharedPreferences("AptLogUpload",
                Context.MODE_PRIVATE
            ).edit().putBoolean("shouldUpload", false).apply()
        }
    }

    /**
     * Builds the same TRS record as logTcpResponse, from a ProtocolPacket whose fields are read as
     * properties rather than through getters.
     */
    @JvmStatic
    fun logTcpPacket(packet: ProtocolPacket?) {
        getLogger()?.let { logger ->
            runCatching {
                val orgPacket = packet!!.orgPacket
                val orgCommand: Int = orgPacket.cmd
                var extendedInfo: ExtendedInfo? = null
                // Command 255 carries the service id and sub command in the first two payload bytes
                if (orgPacket.cmd == 255) {
                    val bytes = orgPacket.data
                    extendedInfo = ExtendedInfo(bytes[0].toInt() and 0xff, bytes[1].toInt() and 0xff)
                }
                val errorCode = runCatching { packet.message?.javaClass?.getDeclaredField(
                    "errcode"
                )?.apply {  this.isAccessible = true }?.get(packet.message)?.toString()?.toInt() ?: 0 }.getOrDefault(0)
                val notiCodeInfo = runCatching {
                    val message = packet.message
                    if (message is Notification) {
                        Pair(message.noticode, message.task_name)
                    } else null
                }.getOrNull()
                logger.logEvent(ShopeeApplication.get().shopeeContext,
                    "TRS", TRSData(orgCommand, extendedInfo?.serviceId, extendedInfo?.subCommand, packet.requestId ?: "", errorCode, notiCodeInfo?.first, notiCodeInfo?.second), null)
            }
        }
    }

    /**
     * Has no runCatching, so an exception thrown by the logger reaches the caller. The web-view
     * page loggers below go through this method.
     */
    fun logEvent(tag: String, data: Any) {
        getLogger()?.let { logger ->
            logger.logEvent(ShopeeApplication.get().shopeeContext, tag, data, null)
        }
    }

    /**
     * Writes only after initLogger has set both SploggerConfig flags. The stack trace, build info
     * and device name are packed into one JSON string. The user id is hashed with SHA-256 and
     * becomes empty if the hash returns null.
     */
    fun logAcrException(e: Throwable) {
        getLogger()?.let { logger ->
            runCatching {
                if(SploggerConfig.debugMode && SploggerConfig.loggingEnabled) {
                    val latch = java.util.concurrent.CountDownLatch(1)
                    val userId = AppKitTools.sha256OfString(ShopeeApplication.get().appSession.userInfo().userId.toString()) ?: ""
                    val exceptionData = JsonObject().apply {
                        addProperty("exception_stack_trace", Log.getStackTraceString(e))
                        add("build_info", JsonObject().apply {
                            addProperty("app_version_name", AppUtils.getAppVersion())
                            addProperty("app_version_code", 683)
                            addProperty("rn_version", ReactApplication.get().rnVersion)
                        })
                        addProperty("device_info", ConnectionUtil.getInstance().deviceName)
                    }.toString()
                    // LatchCallback counts the latch down when the logger reports success, which
                    // releases the wait below.
                    logger.logEvent(
                        context = ShopeeApplication.get().shopeeContext,
                        tag = "ACR",
                        data = ACRData(userId, exceptionData),
                        callback = LatchCallback(latch)
                    )

                    // On the main thread the wait gives up after 3 seconds, whether or not the
                    // record was written. On any other thread it waits until the logger's success
                    // callback fires.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // Bounded wait on the main thread
                        latch.await(3, TimeUnit.SECONDS)
                    } else {
                        latch.await()
                    }
                }
            }
        }
    }

    /**
     * Records the URL, the method and a DNS-mode request header, which is null when absent. Here
     * runCatching also covers the getLogger lookup.
     */
    fun logHttpRequest(request: Request) {
        runCatching {
            getLogger()?.let { logger ->
                logger.logEvent(ShopeeApplication.get().shopeeContext,
                    "HRQ", HRQData(request.url().toString(), request.method(), request.header("SHOPEE_HTTP_DNS_MODE")), null)
            }
        }
    }

    /**
     * Records the URL, the status code as a string, the x-request-id header and an error code
     * extracted from the response by the apm AppUtils helper.
     */
    fun logHttpResponse(response: Response) {
        getLogger()?.let { logger ->
            runCatching {
                logger.logEvent(ShopeeApplication.get().shopeeContext,
                    "HRS", HRSData(response.request().url().toString(), response.code().toString(), response.header("x-request-id"), com.dalveren.app.apm.network.tcp.AppUtils.extractErrorCode(response)), null)
            }
        }
    }

    /**
     * The message itself is used as the event tag, and extraData is the payload.
     */
    fun logMessage(message: String, extraData: Any? = null) {
        getLogger()?.let { logger ->
            logger.logEvent(ShopeeApplication.get().shopeeContext, message, extraData, null)
        }
    }

    /**
     * Sends the throwable through logException instead of as a tagged event.
     */
    fun logError(e: Throwable) {
        getLogger()?.let { logger ->
            logger.logException(ShopeeApplication.get().shopeeContext, e)
        }
    }

    fun logBusinessEvent(name: String, data: JsonObject) {
        runCatching {
            getLogger()?.let { logger ->
                logger.logEvent(ShopeeApplication.get().shopeeContext, "BCI", BCIData(name, data), null)
            }
        }
    }

    /**
     * Builds a TRS record from a TCP client result. Unlike the other TCP loggers, it passes no
     * notification code or task name.
     */
    fun logTcpClientPacket(result: Result2?) {
        getLogger()?.let { logger ->
            runCatching {
                // A null result or a request that is not a TcpPacket throws, and the record is
                // dropped.
                val request = (result!!.request as TcpPacket)
                val orgCommand: Int = request.getOrgPacket().cmd
                var extendedInfo: ExtendedInfo? = null
                // Command 255 carries the service id and sub command in the first two payload bytes
                if (request.getOrgPacket().cmd == 255) {
                    val bytes = request.getOrgPacket().data
                    extendedInfo = ExtendedInfo(bytes[0].toInt() and 0xff, bytes[1].toInt() and 0xff)
                }
                // Any transport error is recorded as 1. The errcode field is read from the
                // request's message only when the result reports no error, and a failed read there
                // gives 0.
                var errorCode = 1
                if (result.error == TcpError.NONE) {
                    errorCode = runCatching {
                        val message = request.getMessage()
                        message?.javaClass?.getDeclaredField(
                            "errcode"
                        )?.apply {  this.isAccessible = true }?.get(message)?.toString()?.toInt() ?: 0 }.getOrDefault(0)
                }
                logger.logEvent(ShopeeApplication.get().shopeeContext, "TRS", TRSData(orgCommand, extendedInfo?.serviceId, extendedInfo?.subCommand, request.requestId ?: "", errorCode), null)
            }
        }
    }

    /**
     * The three web-view loggers share the WVE tag and differ only by event name. Only a failed
     * load carries an error code and message.
     */
    fun logPageLoadingFailed(url: String?, errorCode: Int, errorMessage: String?) {
        logEvent("WVE", WVEData(
            name = "OnPageLoadingFailed",
            url = url,
            data = WVEData.ErrorData(errorCode, errorMessage)
        ))
    }

    fun logPageLoaded(url: String?) {
        logEvent("WVE", WVEData(
            name = "OnPageLoaded",
            url = url,
            data = null
        ))
    }

    fun logPageStartLoading(url: String?) {
        logEvent("WVE", WVEData(
            name = "OnPageStartLoading",
            url = url,
            data = null
        ))
    }

    /**
     * Only success is handled, so the latch in logAcrException is released early only when the
     * logger reports success.
     */
    class LatchCallback(private val latch: CountDownLatch) : AddonLogger.ExternalLogCallback {
        override fun onSuccess() {
            latch.countDown()
        }
    }

    /**
     * Starts at most one upload at a time. The check-and-set of isUploading runs under the
     * object's lock, and a call made while an upload is running returns without invoking either
     * handler.
     */
    fun uploadLogs(isAutoUpload: Boolean, success: (() -> Unit)?, failure: ((String) -> Unit)?) {
        getLogger()?.let { logger ->
            val shouldStart = synchronized(this) {
                if (isUploading) false else { isUploading = true; true }
            }
            if(shouldStart) {
                logMessage("Start upload logs, isAutoUpload = $isAutoUpload")
                logger.uploadLogs(
                    ShopeeApplication.get().shopeeContext,
                    isAutoUpload,
                    LogUploadCallback(isAutoUpload, failure, success)
                )
            }
        }
    }
}
