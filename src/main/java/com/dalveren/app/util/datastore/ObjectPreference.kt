package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

/**
 * An object kept as JSON under one key, usable as a delegated property; reads defaultValue until
 * first set or when the stored JSON can't be read.
 */
class ObjectPreference<T>(
    @JvmField val store: DataStore,
    @JvmField val key: String,
    private val typeToken: TypeToken<*>,
    private val defaultValue: T,
) {
    fun get(): T {
        val json = store.getString(key) ?: return defaultValue
        return try {
            GSON.fromJson<T>(json, typeToken.type) ?: defaultValue
        } catch (e: RuntimeException) {
            defaultValue
        }
    }

    fun set(value: T) = store.put(key, DataStoreValue(GSON.toJson(value, typeToken.type)))

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)

    companion object {
        private val GSON = Gson()
    }
}
