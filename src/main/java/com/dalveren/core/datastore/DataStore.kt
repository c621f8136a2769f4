package com.dalveren.core.datastore

/**
 * A named key-value store that persists its entries (see MMKVDataStore).
 */
interface DataStore {
    fun <T> put(key: String?, data: DataStoreValue<T>)

    fun contains(key: String): Boolean

    fun getAllKeys(): Array<String>

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getDouble(key: String, defaultValue: Double): Double

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long

    fun getLong(key: String): Long

    fun getString(key: String): String?

    fun getString(key: String, defaultVale: String): String?

    fun remove(key: String)

    fun clearAll()
}
