/*
 * A MemoryCache that hands every operation to a Glide LruResourceCache. It tells an optional
 * listener about each put and each explicit remove before the inner cache acts. Evictions caused
 * by size limits or trimming reach only the removed-listener set on the inner cache, not this
 * listener.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemoryCache

internal class MonitoredMemoryCache(
    maxSize: Long,
    var listener: GlideEngineListener? = null
) : MemoryCache {

    private val lruCache = LruResourceCache(maxSize)

    override fun clearMemory() {
        lruCache.clearMemory()
    }

    override fun remove(key: Key): Resource<*>? {
        // The listener hears about the key even when nothing was cached under it.
        listener?.onResourceRemoved(key)
        return lruCache.remove(key)
    }

    override fun put(key: Key, resource: Resource<*>?): Resource<*>? {
        // The listener is told before the inner cache acts, so the report doesn't show whether the
        // resource was kept or replaced an entry.
        listener?.onResourceReady(key, resource)
        return lruCache.put(key, resource)
    }

    override fun trimMemory(level: Int) {
        lruCache.trimMemory(level)
    }

    override fun setResourceRemovedListener(removedListener: MemoryCache.ResourceRemovedListener) {
        lruCache.setResourceRemovedListener(removedListener)
    }

    override fun getCurrentSize(): Long = lruCache.currentSize

    override fun getMaxSize(): Long = lruCache.maxSize

    override fun setSizeMultiplier(multiplier: Float) {
        lruCache.setSizeMultiplier(multiplier)
    }
}
