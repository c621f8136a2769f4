package com.dalveren.shopeetracker.utils

import com.dalveren.monitor.network.model.CronetMetricsData
import com.dalveren.monitor.network.model.HttpMetric
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.ConfigManager
import java.util.Random

/** Which http calls get their metrics recorded, per the tracker config. */
object HttpMetricUtils {
    private val random = Random()

    /** True while nothing can be recorded: tracker not ready, or monitoring off. */
    @JvmStatic
    fun shouldSkip(): Boolean =
        !ShopeeTracker.isInitialized() || !ShopeeTracker.getInstance().isMonitorEnabled ||
            !ShopeeTracker.getInstance().isEnabled

    /** One call in httpSamplingRate percent is sampled. */
    @JvmStatic
    fun isHitHttpSamplingRate(): Boolean {
        val rate = ConfigManager.configInstance.httpSamplingRate
        return rate >= 100 || (rate > 0 && random.nextInt(100) < rate)
    }

    /** Whether the url matches one of the configured patterns; with none, every url does. */
    @JvmStatic
    fun isPatternMatch(url: String): Boolean {
        val patterns = ConfigManager.configInstance.httpUrlPatterns
        return patterns.isEmpty() || patterns.any { runCatching { Regex(it).containsMatchIn(url) }.getOrDefault(false) }
    }

    /** The Cronet timings as an http metric record. */
    @JvmStatic
    fun convertCronetToHttp(data: CronetMetricsData): HttpMetric = HttpMetric().apply {
        requestUrl = data.requestURL
        dnsStartTime = data.domainLookupStartTime ?: 0
        dnsEndTime = data.domainLookupEndTime ?: 0
        remoteIp = data.remoteIP
        connectStartTime = data.connectStartTime ?: 0
        connectEndTime = data.connectEndTime ?: 0
        secureConnectionStartTime = data.secureConnectionStartTime ?: 0
        secureConnectionEndTime = data.secureConnectionEndTime ?: 0
        requestHeadersStartTime = data.requestStartTime ?: 0
        requestEndTime = data.requestEndTime ?: 0
        responseHeadersStartTime = data.responseStartTime ?: 0
        responseEndTime = data.responseEndTime ?: 0
        responseBytes = data.taskBytesReceived ?: 0
        statusCode = data.statusCode ?: 0
        success = data.statusCode != null
        responseHeaders = data.responseHeader?.let { HashMap(it) }
    }
}
