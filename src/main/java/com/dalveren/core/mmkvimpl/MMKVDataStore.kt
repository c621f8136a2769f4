/*
 * Implements DataStore over a single MMKV instance, opened lazily on first use from the optional
 * InstanceConfig. Writes branch on the runtime type of the value to the matching typed encode
 * call. Reads pass the key and default straight to the matching decode call.
 */
package com.dalveren.core.mmkvimpl

import android.os.Parcelable
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.tencent.mmkv.MMKV

internal class MMKVDataStore(
    baseContext: ComponentContext,
    instanceConfig: InstanceConfig?
) : DataStore {
    /**
     * With a config, this opens the instance named by its id, using its mode, optional encryption
     * key and root path; without one, it opens the default instance. Nothing opens until the first
     * read or write.
     */
    private val mmkvLazy = lazy {
        instanceConfig?.let {
            val encryptionKey = it.encryptionConfig ?.encryptionKey
            val rootPath = it.rootPath

            // The !! turns a null result from MMKV into a NullPointerException on first access.
            MMKV.mmkvWithID(it.id,it.mode, encryptionKey, rootPath)!!
        } ?: MMKV.defaultMMKV()
    }

    /** The MMKV instance behind this store (opened on first access). */
    @get:JvmName("getMmkvInstance")
    val mmkv: MMKV get() = mmkvLazy.value

    private fun getMmkv() = mmkvLazy.value

    override fun <T> put(key: String?, data: DataStoreValue<T>) {
        // A null value stores nothing and leaves any existing entry for the key unchanged.
        data.value ?: return
        // Any type not listed here, such as a Short or a List, throws instead of being stored.
        when (data.value) {
            is String -> getMmkv().encode(key, data.value as String)
            is Boolean -> getMmkv().encode(key, data.value as Boolean)
            is Int -> getMmkv().encode(key, data.value as Int)
            is Long -> getMmkv().encode(key, data.value as Long)
            is Float -> getMmkv().encode(key, data.value as Float)
            is Double -> getMmkv().encode(key, data.value as Double)
            is ByteArray -> getMmkv().encode(key, data.value as ByteArray)
            is Parcelable -> getMmkv().encode(key, data.value as Parcelable)
            else -> throw Exception("Unhandled type")
        }
    }

    override fun contains(key: String): Boolean = getMmkv().containsKey(key)

    /**
     * MMKV may return null for the keys, and callers then get an empty array.
     */
    override fun getAllKeys(): Array<String> = getMmkv().allKeys() ?: emptyArray()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        getMmkv().decodeBool(key, defaultValue)

    override fun getDouble(key: String, defaultValue: Double): Double =
        getMmkv().decodeDouble(key, defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int =
        getMmkv().decodeInt(key, defaultValue)



    override fun getLong(key: String, defaultValue: Long): Long =
        getMmkv().decodeLong(key, defaultValue)

    override fun getLong(key: String): Long =
        getMmkv().decodeLong(key)

    override fun getString(key: String): String? =
        getMmkv().decodeString(key)

    override fun getString(key: String, defaultVale: String): String? =
        getMmkv().decodeString(key, defaultVale)

    override fun remove(key: String) {
        getMmkv().removeValueForKey(key)
    }

    override fun clearAll() {
        getMmkv().clearAll()
    }
}
