package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.reflect.KProperty

/**
 * A boolean kept under one key, usable as a delegated property; reads defaultValue until first set.
 */
class BooleanDataStoreProperty(
    @JvmField val dataStore: DataStore,
    @JvmField val key: String,
    private val defaultValue: Boolean,
) {
    fun value(): Boolean = dataStore.getBoolean(key, defaultValue)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value()

    fun set(value: Boolean) = dataStore.put(key, DataStoreValue(value))

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = set(value)
}
