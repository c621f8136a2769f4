package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue

/**
 * A boolean kept under one key; reads defaultValue until first set.
 */
class BooleanDataStore @JvmOverloads constructor(
    private val dataStore: DataStore,
    private val key: String,
    private val defaultValue: Boolean = false
) {
    fun get(): Boolean = dataStore.getBoolean(key, defaultValue)

    fun set(value: Boolean) {
        dataStore.put(key, DataStoreValue(value))
    }
}
