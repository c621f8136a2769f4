package com.dalveren.marketplacecomponents.impression

import com.dalveren.impression.interceptor.ImpressionInterceptor
import org.json.JSONObject

class ImpressionDeduplicator : ImpressionInterceptor() {
    internal var seenHashes = SeenHashes()

    // Forgets every hash seen, so impressions pass again.
    fun clear() {
        seenHashes.clear()
    }

    // Returns true for an impression whose hash was already seen
    override fun intercept(impressionData: JSONObject): Boolean {
        // Impressions without a readable __hash are never intercepted.
        val result = if (impressionData.has("__hash")) {
            runCatching { impressionData.getString("__hash") }.getOrNull()
        } else {
            null
        }

        return when (val hash = result) {
            null -> false
            else -> {
                // First occurrence is recorded and passes; later ones with the same hash are
                // intercepted.
                if (!seenHashes.contains(hash)) {
                    seenHashes.add(hash)
                    false
                } else {
                    true
                }
            }
        }
    }
}
