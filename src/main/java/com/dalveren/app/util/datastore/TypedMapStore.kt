package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A map kept as JSON under one key; reads as empty until first set.
 */
class TypedMapStore<K, V>(
    @JvmField val store: DataStore,
    @JvmField val key: String,
    private val typeToken: TypeToken<out Map<K, V?>?>,
) {
    fun get(): Map<K, V> {
        val json = store.getString(key, "{}") ?: return emptyMap()
        return try {
            GSON.fromJson<Map<K, V>>(json, typeToken.type) ?: emptyMap()
        } catch (e: RuntimeException) {
            emptyMap()
        }
    }

    operator fun get(k: K): V? = get()[k]

    fun set(map: Map<K, V>) {
        store.put(key, DataStoreValue(GSON.toJson(map, typeToken.type)))
    }

    @Synchronized
    operator fun set(k: K, value: V) {
        val map = get().toMutableMap()
        map[k] = value
        set(map)
    }

    fun put(k: K, value: V) = set(k, value)

    companion object {
        private val GSON = Gson()
    }
}
