/*
 * Backs React Native AsyncStorage calls with a single DataStore instance that is created when the
 * module is built. Apart from migrateFromMmkv and the up-front argument checks, the work runs on
 * ThreadUtils.execute. Results go back through the JS callback where one is given, as a map with a
 * message on failure. Writes go through store.put and reads through store.getString. multiMerge
 * combines a stored JSON object with the incoming one through deepMerge. migrateFromMmkv copies
 * MMKV strings into the same store on the caller's thread.
 */
package com.dalveren.addon.asyncstorage.impl

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.dalveren.addon.asyncstorage.AsyncStorage
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.react.sdk.util.ThreadUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class DataStoreAsyncStorageModule(baseContext: ComponentContext): AsyncStorage {
    /**
     * Construction fails if DataStoreManager.factory has not been set, so the manager must be
     * initialized before this module is created; the !! also throws if create returns null.
     */
    private val store = (DataStoreManager.factory ?: throw Exception("need to initialize first"))
        .create(baseContext, InstanceConfig("DataStoreAsyncStorageModule", 1, null, null))!!

    /**
     * Runs synchronously on the caller's thread, copying each MMKV key's string into the store and
     * overwriting any entry with the same key; when allKeys returns null nothing is copied.
     */
    override fun migrateFromMmkv(mmkv: MMKV) {
        mmkv.allKeys()?.forEach { key ->
            val value = mmkv.decodeString(key)
            store.put(key,DataStoreValue(value))
        }
    }

    override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        // An empty batch is rejected right away on the calling thread with an Invalid key message,
        // without touching the store.
        if (keyValueArray.size() == 0) {
            callback.invoke(Arguments.createMap().also {
                it.putString("message", "Invalid key")
            })
            return
        }
        ThreadUtils.execute {
            var error: WritableMap? = null
            try {
                // Bad pairs do not stop the loop: valid pairs after them are still stored, and
                // error keeps only the last problem seen. For [["a","1"],["b"],["c","2"]], a and c
                // are written and the callback gets Invalid Value.
                for (index in 0 until keyValueArray.size()) {
                    val item = keyValueArray.getArray(index)
                    if (item == null || item.size() != 2) {
                        error = Arguments.createMap().also { it.putString("message", "Invalid Value") }
                    } else {
                        val key = item.getString(0)
                        val value = item.getString(1)
                        when {
                            key == null -> {
                                error = Arguments.createMap().also {
                                    it.putString("message", "Invalid key")
                                }
                            }
                            value == null -> {
                                error = Arguments.createMap().also {
                                    it.putString("message", "Invalid Value")
                                }
                            }
                            else -> {
                                store.put(key, DataStoreValue(value))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A thrown exception ends the loop, so pairs already put stay stored while later
                // ones are skipped.
                error = Arguments.createMap().also {
                    it.putString("message", e.message ?: "")
                }
            }
            // The callback fires exactly once per batch, with the error map or with no arguments
            // on success.
            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    override fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        // An empty list is answered immediately with Invalid Value.
        if (keyValueArray.size() == 0) {
            callback.invoke(Arguments.createMap().also {
                it.putString("message", "Invalid Value")
            })
            return
        }
        ThreadUtils.execute {
            var error: WritableMap? = null
            try {
                for (index in 0 until keyValueArray.size()) {
                    val item = keyValueArray.getString(index)
                    // Null entries are skipped silently rather than reported.
                    if (item != null) {
                        store.remove(item)
                    }
                }
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                error = Arguments.createMap().also {
                    it.putString("message", errorMessage)
                }
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    override fun clearSensitiveData() {
        // Clears the whole store in the background with no callback; any exception is caught and
        // dropped, so the caller gets no signal of failure.
        ThreadUtils.execute {
            try {
                store.clearAll()
            } catch (e: Exception) {
                e.message
            }
        }
    }

    override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        // There is no empty check here, so an empty array ends with a success callback.
        ThreadUtils.execute {
            var error: WritableMap? = null
            try {
                for (index in 0 until keyValueArray.size()) {
                    val item = keyValueArray.getArray(index)
                    // Invalid pairs are handled as in multiSet: the loop continues and the last
                    // error wins.
                    if (item == null || item.size() != 2) {
                        error = Arguments.createMap().also { it.putString("message", "Invalid Value") }
                    } else {
                        val key = item.getString(0)
                        val value = item.getString(1)
                        when {
                            key == null -> {
                                error = Arguments.createMap().also {
                                    it.putString("message", "Invalid key")
                                }
                            }
                            value == null -> {
                                error = Arguments.createMap().also {
                                    it.putString("message", "Invalid Value")
                                }
                            }
                            else -> {
                                val keyStr = "${item.getString(0)}"
                                var valueStr = "${item.getString(1)}"
                                // When the key already holds a value, both strings are parsed as
                                // JSON objects and the new one is merged into the stored one;
                                // otherwise the incoming string is stored unchanged. Stored
                                // {"a":1,"n":{"x":1}} merged with {"n":{"y":2}} yields a=1 and
                                // n={x:1,y:2}.
                                val origin = store.getString(keyStr)
                                if (origin != null) {
                                    // If either string is not a JSON object, JSONObject throws,
                                    // the catch below reports its message, and the remaining pairs
                                    // are not processed.
                                    val originJSON = JSONObject(origin)
                                    val addJSON = JSONObject(valueStr)
                                    deepMerge(originJSON, addJSON)
                                    valueStr = originJSON.toString()
                                }
                                store.put(key, DataStoreValue(valueStr))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                error = Arguments.createMap().also {
                    it.putString("message", errorMessage)
                }
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    override fun getAllKeys(callback: Callback) {
        ThreadUtils.execute {
            val keys: WritableArray = Arguments.createArray()
            try {
                // Success calls back with (null, keys) and failure with (error, null), the same
                // error-first order that multiGet uses.
                val result = store.getAllKeys()
                for (item in result) keys.pushString(item)
                callback.invoke(null, keys)
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                val error = Arguments.createMap().also {
                    it.putString("message", errorMessage)
                }
                callback.invoke(error, null)
            }
        }
    }

    override fun multiGet(keys: ReadableArray?, callback: Callback) {
        // A null key list is rejected immediately with Invalid key and a null result.
        if (keys == null) {
            callback.invoke(Arguments.createMap().also { it.putString("message", "Invalid key") }, null)
            return
        }
        ThreadUtils.execute {
            var result: WritableArray = Arguments.createArray()
            try {
                // Each requested key yields a [key, value] pair in request order. A missing key
                // gives a null value, and a null key gives [null, null] without a lookup. Keys
                // ["a","zz"], with only a stored as "1", return [["a","1"],["zz",null]].
                for (index in 0 until keys.size()) {
                    val key = keys.getString(index)
                    val value: String? = if (key != null) store.getString(key) else null
                    val item = Arguments.createArray().also {
                        it.pushString(key)
                        it.pushString(value)
                    }
                    result.pushArray(item)
                }
                callback.invoke(null, result)
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                val error = Arguments.createMap().also {
                    it.putString("message", errorMessage)
                }
                callback.invoke(error, null)
            }
        }
    }

    override fun clear(callback: Callback) {
        ThreadUtils.execute {
            try {
                // Unlike clearSensitiveData, the outcome of clearing is reported through the
                // callback.
                store.clearAll()
                callback.invoke()
            } catch (e: Exception) {
                val errorMessage = e.message ?: ""
                val error = Arguments.createMap().also {
                    it.putString("message", errorMessage)
                }
                callback.invoke(error)
            }
        }
    }

    // Copies every key of source into target; nested objects present on both sides are merged recursively.
    private fun deepMerge(target: JSONObject, source: JSONObject) {
        // targetValue is read from source and sourceValue from target, so the recursive call still
        // merges source's nested object into target's and then stores target's merged object back.
        // Any key where either side is not an object is overwritten by source's value: target
        // {"a":{"x":1},"b":2} with source {"a":{"y":3},"b":{"z":1}} gives a={x:1,y:3} and b={z:1}.
        val keyIterator = source.keys()
        while (keyIterator.hasNext()) {
            val key: String = keyIterator.next()
            val targetValue = source.optJSONObject(key)
            val sourceValue = target.optJSONObject(key)

            if (targetValue != null && sourceValue != null) {
                deepMerge(sourceValue, targetValue)
                target.put(key, sourceValue)
            } else {
                target.put(key, source[key])
            }
        }
    }
}
