/*
 * Fetches a JSON server config over HTTP, checks it, keeps it in memory and stores an encrypted
 * copy in shared preferences. requestServerConfig runs several checks before calling service.fetch
 * on an IO scheduler: runtime enabled, service present, network up, no request in flight and the
 * stored copy stale. Results arrive on the single-thread scheduler, which resets requestStatus and
 * passes the body to applyServerConfig. That method rejects configs with non-positive limits, caps
 * the query interval, publishes to serverConfig, stamps the time and persists unless told to skip.
 * getLocalServerConfig reads the stored copy back for the freshness check.
 */
package com.dalveren.httpdns.dns

import android.text.TextUtils
import com.dalveren.filepreview.hasActiveNetwork
import com.dalveren.httpdns.DnsRuntime
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.httpdns.network.RequestHeaders
import com.dalveren.httpdns.utils.AssetReader
import com.dalveren.httpdns.utils.ConfigPrefs
import com.dalveren.httpdns.utils.HttpDnsConstants
import com.dalveren.httpdns.utils.JsonUtils
import com.dalveren.httpdns.utils.Logger2
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import retrofit2.HttpException

/**
 * Fetch and cache server config.
 */
class ServerConfigFetcher {
    /**
     * Written by applyServerConfig on the scheduler thread and read by callers on other threads;
     * volatile so they see the latest published reference.
     */
    @Volatile
    @JvmField
    var serverConfig: ServerConfigResponse? = null

    @JvmField
    var started = false

    /**
     * Returns the in-memory config, which stays null until applyServerConfig accepts one;
     * server_ips are logged when present.
     */
    fun getServerConfig(): ServerConfigResponse? {
        val config = serverConfig
        config?.server_ips?.let {
            Logger2.info("ResolveDomain", "getServerConfig server_ips : $it   ")
        }
        return serverConfig
    }

    fun getLocalServerConfig(): String? {
        // With no preferences object the result falls back to an empty string, and empty or
        // missing data returns null without any decryption attempt.
        val config_data = if (ConfigPrefs.sharedPreferences != null && !TextUtils.isEmpty("server_config")) {
            ConfigPrefs.sharedPreferences?.getString("server_config", "")
        } else {
            ""
        }
        return if (config_data.isNullOrEmpty()) {
            null
        } else {
            // A failed decryption is logged and returned as null, so requestServerConfig treats it
            // like having no stored copy and goes on to fetch.
            try {
                AssetReader.decrypt(config_data)
            } catch (e: Exception) {
                Logger2.error("ServerConfig", "decrypt getLocalServerConfig exception!!!")
                null
            }
        }
    }

    /**
     * Accepts the parsed config only if degrade_period_second, freq_limit and
     * config_query_interval_second are all positive; the first failing check is logged and the
     * config is dropped. JSON that parses to null is ignored without a log. With skipSave true the
     * config is published but not stamped or persisted.
     */
    fun applyServerConfig(jsonData: String, skipSave: Boolean) {
        JsonUtils.fromJson(jsonData, ServerConfigResponse::class.java)?.let {
            val valid = when {
                it.degrade_period_second <= 0 -> {
                    Logger2.error("DataVerify", "config.degrade_period_second <= 0")
                    false
                }

                it.freq_limit <= 0 -> {
                    Logger2.error("DataVerify", "config.freq_limit <= 0")
                    false
                }

                it.config_query_interval_second <= 0 -> {
                    Logger2.error("DataVerify", "config.config_query_interval_second <= 0")
                    false
                }

                else -> {
                    // Caps the query interval at eight hours (28800 s): 36000 becomes 28800 while
                    // 600 stays 600, so a stored copy never counts as fresh for longer than that.
                    val limit = 8 * 3600L

                    val config_query_interval_second = it.config_query_interval_second

                    it.config_query_interval_second = if (config_query_interval_second > limit) limit else config_query_interval_second
                    true
                }
            }
            if (valid) {
                // serverConfig and the object stamped and serialized below are the same instance,
                // so the in-memory and stored copies share one last_update_time.
                serverConfig = it
                if (skipSave) return

                serverConfig?.let {
                    // Milliseconds; requestServerConfig later subtracts this from the current time
                    // to decide whether the stored copy is still fresh.
                    it.last_update_time = System.currentTimeMillis()
                }

                val configJson: String? = serverConfig?.let {
                    try {
                        JsonUtils.gson.toJson(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                if (configJson.isNullOrEmpty()) return
                try {
                    // Saved under the same key that getLocalServerConfig reads. An exception here
                    // is only logged, so serverConfig is updated while the stored copy stays as it
                    // was.
                    val encrypted = AssetReader.encrypt(configJson)
                    ConfigPrefs.editor?.let {
                        it.putString("server_config", encrypted)
                        ConfigPrefs.editor?.commit()
                    }
                    return
                } catch (e: Exception) {
                    Logger2.error("ServerConfig", "decrypt saveLocalServerConfig $configJson exception!!!")
                }
            } else {
                Logger2.error("ServerConfig", "load config verify failure")
            }
        }
    }

    /**
     * Set to STATUS_REQUESTING while a fetch is outstanding; both subscribe callbacks set it back
     * to STATUS_IDLE so a later call can fetch again.
     */
    @Volatile
    @JvmField
    var requestStatus = STATUS_IDLE
    /**
     * Single thread on which fetch results are observed, so response handling and
     * applyServerConfig run one at a time.
     */
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Requests the server config unless a request is in flight or the cached config is still fresh.
     */
    @Synchronized
    fun requestServerConfig() {
        val timeInterval = System.currentTimeMillis()

        if (!DnsRuntime.configuration.enabled) {
            return
        }
        val service = RequestHeaders.service
            ?: return
        Logger2.info("ServerConfig", "request server config | status [$requestStatus] Thread[${Thread.currentThread().id}]")
        if (!hasActiveNetwork()) {
            Logger2.info("ResolveDomain", "request server config network disconnect, request abort  ")
            return
        }
        if (requestStatus == STATUS_REQUESTING) {
            return
        }
        // Elapsed seconds since the stored copy's last_update_time are compared with its own
        // interval. For example, a copy stamped 1,200,000 ms ago gives 1200 s, which is below
        // 3600, so no request is made. A missing or unparseable stored copy skips this check.
        val config_data = getLocalServerConfig()
        if (config_data != null) {
            val config = JsonUtils.fromJson(config_data, ServerConfigResponse::class.java)
            if (config != null) {
                val interval = (System.currentTimeMillis() - config.last_update_time) / 1000
                Logger2.info("ServerConfig", " interval[$interval] server config last update time::${config.last_update_time}")
                if (interval < config.config_query_interval_second) {
                    Logger2.info("ServerConfig", " time interval[$interval] < configFetchIntervalLimit [${config.config_query_interval_second}], will not request config, FuncStub >>> Thread:${Thread.currentThread().id}  request config stub1 [${System.currentTimeMillis() - timeInterval}]")
                    return
                }
            }
        }

        // The URL ends with the current Unix time in seconds, appended after the host and app name
        // are formatted in.
        val timeStamp = System.currentTimeMillis() / 1000
        val configUrl = String.format(
            "https://%s/%s/configs?timestamp=",
            HttpDnsConstants.host,
            DnsRuntime.configuration.appName
        ) + timeStamp
        Logger2.info("ServerConfig", "start request config ")
        // Set before subscribing, and the method is synchronized, so a concurrent caller sees
        // REQUESTING and returns instead of starting a second fetch.
        requestStatus = STATUS_REQUESTING
        service.fetch(RequestHeaders.buildHeaders(configUrl), configUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(scheduler))
            .subscribe(
                { responseBody ->
                    requestStatus = STATUS_IDLE
                    if (responseBody != null) {
                        // The body is read once as a string; an empty body is ignored and leaves
                        // the previous config in place.
                        val configData = responseBody.string()
                        if (configData != null) {
                            Logger2.info("ServerConfig", "[response] config data: \n${configUrl}\n$configData")
                            if (!TextUtils.isEmpty(configData)) {
                                applyServerConfig(configData, false)
                            }
                        }
                    }
                },
                { throwable ->
                    requestStatus = STATUS_IDLE
                    // HTTP codes 403, 400 and 500 map to fixed messages and other codes to a
                    // generic one. Every throwable's message is then logged, and the current
                    // config is kept.
                    if (throwable is HttpException) {
                        val errMsg =
                                when (throwable.code()) {
                                    403 -> "Timestamp format is invalid.| App_name is invalid"
                                    400 -> "signature error | Use signature error | Client time out of sync with server"
                                    500 -> "Server internal error."
                                    else -> "unknown error"
                                }
                        Logger2.error("ServerConfig", "request config exception:$errMsg")
                    }
                    Logger2.error("ServerConfig", "request config exception message:${throwable.localizedMessage}")
                })
        // Runs right after subscribing, so the logged time covers the checks and request setup but
        // not the response.
        Logger2.info("ServerConfig", "FuncStub >>> Thread:${Thread.currentThread().id}  request config stub2 [:${System.currentTimeMillis() - timeInterval}]")
    }

    /**
     * Values held by requestStatus.
     */
    companion object {
        private const val STATUS_IDLE = 0
        private const val STATUS_REQUESTING = 1
    }
}
