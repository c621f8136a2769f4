/*
 * Process-wide LRU cache holding at most 100 JSON response bodies, indexed by an Int.
 */
package com.dalveren.marketplacecomponents.core.cache

import android.util.LruCache
import org.json.JSONObject

object ResponseCache {
    val responseCache = LruCache<Int, ResponseValue>(100)

    @JvmStatic
    fun cacheResponse(key: Key, responseBody: JSONObject) {
        // Keyed by hashCode alone, so two keys with equal hashes share one slot and the later put
        // replaces the earlier.
        responseCache.put(key.hashCode(), ResponseValue(responseBody))
    }

    data class Key(
        val componentId: String,
        val instanceKey: String
    )

    class ResponseValue(
        val responseBody: JSONObject,
    )
}
