package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import kotlin.reflect.KProperty

/**
 * An int kept under one key, usable as a delegated property; reads defaultValue until first set.
 */
class IntPreference(
    @JvmField val store: DataStore,
    @JvmField val key: String,
    private val defaultValue: Int,
) {
    fun get(): Int = store.getInt(key, defaultValue)

    fun set(value: Int) = store.put(key, DataStoreValue(value))

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = set(value)

    /** The delegate's setter under the name Java callers use. */
    fun setIntValue(thisRef: Any?, property: KProperty<*>, value: Int) = set(value)
}
