/*
 * Holds up to 100 optional view-model JSON objects in an LRU cache; Key joins component, instance
 * and state hash.
 */
package com.dalveren.marketplacecomponents.core.cache

import android.util.LruCache
import org.json.JSONObject

class StateCache {
    val cache = LruCache<Int, CacheItem>(100)

    data class Key(
        val componentId: String,
        val instanceKey: String,
        val stateHash: String
    )

    data class CacheItem(
        val viewModel: JSONObject?
    )
}
