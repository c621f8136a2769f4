package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.TypeAdapter
import java.io.IOException
import kotlin.reflect.KProperty

/**
 * An object kept as JSON under one key, written and read by its Gson [adapter], usable as a
 * delegated property; reads defaultValue until first set or when the stored JSON can't be read.
 */
class ObjectDataStoreProperty<T>(
    @JvmField val dataStore: DataStore,
    @JvmField val key: String,
    private val adapter: TypeAdapter<T>,
    private val defaultValue: T,
) {
    fun value(): T {
        val json = dataStore.getString(key) ?: return defaultValue
        return try {
            adapter.fromJson(json) ?: defaultValue
        } catch (e: IOException) {
            defaultValue
        } catch (e: RuntimeException) {
            defaultValue
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        dataStore.put(key, DataStoreValue(adapter.toJson(value)))
}
