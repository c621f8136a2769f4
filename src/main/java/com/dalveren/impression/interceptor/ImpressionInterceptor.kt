package com.dalveren.impression.interceptor

import org.json.JSONObject

/**
 * Stops an impression from being reported when it returns true. The default one drops an impression
 * already reported: keyed by its "__hash", or by its whole data; clear the cache to report again.
 */
open class ImpressionInterceptor {
    val cache = HashSet<String>()

    open fun intercept(impressionData: JSONObject): Boolean {
        val key = impressionData.optString("__hash").ifEmpty { impressionData.toString() }
        return !cache.add(key)
    }
}
