package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.reflect.KProperty

/**
 * A string kept under one key, usable as a delegated property; reads defaultValue until first set.
 */
class StringDataStoreProperty(
    @JvmField val dataStore: DataStore,
    @JvmField val key: String,
    private val defaultValue: String?,
) {
    fun value(): String? = if (dataStore.contains(key)) dataStore.getString(key) else defaultValue

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? = value()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) =
        dataStore.put(key, DataStoreValue(value))
}
