/*
 * Reads the whole map from the backing store on first access and serves later reads from that
 * cached copy. Each write stores a whole new map.
 */
package com.dalveren.app.util.datastore

/**
 * Lazy load map store from data store, maintaining a local cache.
 */
class LazyMapStore<K, V>(private val dataStore: DataStore2<Map<K, V?>>) {
    private var value: Map<K, V?>? = null

    operator fun get(key: K): V? {
        val value = value ?: dataStore.get().also {
            value = it
        }
        return value[key]
    }

    fun getSnapshot(): MutableMap<K, V?> {
        return (value ?: dataStore.get().also {
            value = it
        }).toMutableMap()
    }

    /**
     * Writes a full copy with one key changed and then swaps the cache. Once the cache is filled,
     * changes made to the backing store by other code are not seen.
     */
    fun put(key: K, new: V?) {
        val temp = getSnapshot()
        temp[key] = new
        dataStore.set(temp)
        value = temp
    }
}
