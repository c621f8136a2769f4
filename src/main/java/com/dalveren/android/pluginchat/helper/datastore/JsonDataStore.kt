package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.google.gson.reflect.TypeToken

/**
 * A value kept as JSON under one key: [get] parses the stored JSON (defaultJson until first saved)
 * with the type token, [save] writes the value's JSON.
 */
class JsonDataStore<T>(
    private val dataStore: DataStore,
    private val key: String,
    private val defaultJson: String,
    private val typeToken: TypeToken<T>
) {
    fun get(): T {
        val json = dataStore.getString(key, defaultJson) ?: defaultJson
        return GsonUtils.gson.fromJson(json, typeToken.type)
    }

    fun save(value: T) {
        dataStore.put(key, DataStoreValue(GsonUtils.gson.toJson(value)))
    }
}
