package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.okhttp.dnsmode.BoundedConcurrentCache
import com.dalveren.shopeenetwork.okhttp.dnsmode.DnsCacheCleanupTask
import java.util.concurrent.TimeUnit
import okhttp3.Call
import org.json.JSONObject

/**
 * A singleton responsible for caching. The caching implementation is based on the
 * BoundedConcurrentCache class.
 */
internal object CallMetricsCache {

    /**
     * Holds at most 1024 entries, keyed by each call's identity hash.
     */
    private val cache  = BoundedConcurrentCache<Int, JSONObject>(1024)

    /**
     * Retrieve cached metrics from the cache.
     * @param call The call whose cached metrics we want to retrieve.
     * @return The cached metrics associated with the call, or null.
     */
    fun getMetrics(call: Call) : JSONObject? {
        // The key comes from object identity, not equals, so only the same Call instance finds its
        // metrics.
        val key = System.identityHashCode(call)
        cache.writeLock.lock()
        var metrics: JSONObject? = null
        try {
            if (cache.map.containsKey(key)) {
                // Move the key to the tail so it is evicted last
                try {
                    cache.queue.remove(key)
                    cache.queue.add(key)
                } catch (e: Throwable) {
                }
                metrics = cache.map.get(key)
            }
        } catch (e: Throwable) {
        }
        cache.writeLock.unlock()
        return metrics
    }

    /**
     * Add a query into the cache.
     * @param call The call whose metrics we want to cache.
     * @param metricsJson The call's metrics we want to cache.
     */
    fun putMetrics(call: Call, metricsJson: JSONObject) {
        val key = System.identityHashCode(call)
        cache.writeLock.lock()
        try {
            // An existing key is left as it is, so the first metrics stored for a call are kept.
            if (!cache.map.containsKey(key)) {
                // Evict the oldest entry when the cache is full
                if (cache.map.size == cache.maxSize) {
                    try {
                        val oldestKey = cache.queue.poll()
                        if (oldestKey != null) {
                            cache.map.remove(oldestKey)
                        }
                    } catch (e: Throwable) {
                    }
                }
                // Checked again because eviction can find an empty queue and remove nothing. In
                // that case the new entry is not stored.
                if (cache.map.size != cache.maxSize) {
                    cache.queue.add(key)
                    cache.map.put(key, metricsJson)
                    // A cleanup task for this key is scheduled 300000 ms (5 minutes) after
                    // insertion.
                    cache.scheduler.schedule(
                        DnsCacheCleanupTask(cache, key),
                        300000L,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
        } catch (e: Throwable) {
        }
        cache.writeLock.unlock()
    }
}
