/*
 * Exposes an AsyncStorage-style key/value API to React Native JavaScript, backed by the default
 * MMKV instance. Each callable method checks its input, then hands the work to
 * ThreadUtils.execute. That work calls the optional listener's onStart, reads or writes MMKV, and
 * reports through the JS callback, with an error map first on failure. The listener's onEnd runs
 * only when the work succeeds. Merge calls combine stored JSON with new JSON through getMergedVal
 * and deepMergeInto, and the two clearing entry points that take no callback remove every key
 * without reporting.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.dalveren.react.sdk.util.ThreadUtils
import com.tencent.mmkv.MMKV
import org.json.JSONObject

/**
 * The annotation name and getName both return "AsyncSQLiteDBStorage", and they must stay equal so
 * JS finds this module under one name.
 */
@ReactModule(name = "AsyncSQLiteDBStorage")
open class MMKVAsyncStorageModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {
    companion object {
        const val TAG = "MMKVAsyncStorageModule"
    }

    /**
     * Optional observer that gets wall-clock milliseconds at the start and at the successful end
     * of each callback-based operation; while it is null, the safe calls skip it.
     */
    var mMMKVAsyncStorageModuleListener: StorageListener? = null

    init {
        // MMKV.initialize is called only while MMKV.getRootDir() is null, so building this module again does not
        // repeat the call.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(reactContext)
        }
    }

    // Recursively merges newJson into oldJson: nested objects are merged, other values overwrite.
    private fun deepMergeInto(oldJson: JSONObject, newJson: JSONObject) {
        val iterator = newJson.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // optJSONObject yields null when the key is missing or holds a non-object, so only two
            // objects on both sides recurse.
            val nested1 = newJson.optJSONObject(key)
            val nested2 = oldJson.optJSONObject(key)
            if (nested1 != null && nested2 != null) {
                deepMergeInto(nested2, nested1)
                oldJson.put(key, nested2)
                continue
            }
            // Any other combination overwrites; e.g. old {"a":{"x":1},"b":2} merged with new
            // {"a":{"y":3},"b":{"z":1}} becomes {"a":{"x":1,"y":3},"b":{"z":1}}.
            oldJson.put(key, newJson.get(key))
        }
    }

    /**
     * With no stored value the new string is returned unparsed; otherwise both strings must parse
     * as JSON objects, and a parse exception propagates to multiMerge's catch.
     */
    private fun getMergedVal(key: String, value: String): String {
        val oldValue = MMKV.defaultMMKV().decodeString(key)
        var resultValue = value
        if (oldValue != null) {
            val oldJson = JSONObject(oldValue)
            val newJson = JSONObject(value)
            deepMergeInto(oldJson, newJson)
            resultValue = oldJson.toString()
        }
        return resultValue
    }

    @ReactMethod
    open fun clear(cb: Callback) {
        // On success the callback gets no arguments; on failure it gets one map with "message",
        // and onEnd is skipped.
        ThreadUtils.execute {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            try {
                MMKV.defaultMMKV().clearAll()
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke()
            } catch (e: Exception) {
                cb.invoke(Arguments.createMap().apply { putString("message", e.message ?: "") })
            }
        }
    }

    /**
     * Called through ModuleDataCleaner.Cleanable; wipes all keys with no callback and no listener
     * events.
     */
    override fun clearSensitiveData() {
        ThreadUtils.execute(ClearAllRunnable)
    }

    /**
     * Holds no state, so a single shared object serves every call.
     */
    private object ClearAllRunnable : Runnable {
        override fun run() {
            try {
                MMKV.defaultMMKV().clearAll()
            } catch (e: Exception) {
                // Exceptions are swallowed, so a failed wipe is silent.
                e.message
            }
        }
    }

    /**
     * Like clearSensitiveData, this reports nothing to JS or to the listener.
     */
    fun clearStorage(timestamp: Long) {
        ThreadUtils.execute(ClearStaleRunnable(timestamp))
    }

    private class ClearStaleRunnable(private val timestamp: Long) : Runnable {
        override fun run() {
            try {
                // Everything is cleared when MMKV.defaultMMKV().totalSize() is at least the given timestamp.
                // Otherwise nothing is removed.
                if (MMKV.defaultMMKV().totalSize() >= timestamp) {
                    MMKV.defaultMMKV().clearAll()
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    @ReactMethod
    open fun getAllKeys(cb: Callback) {
        // Success calls back (null, keys), and failure calls back (errorMap, null), following the
        // node-style convention.
        ThreadUtils.execute(Runnable {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            val resultArray = Arguments.createArray()
            try {
                // A null key list from MMKV is treated as empty, so JS gets [] rather than an
                // error.
                val allKeys = MMKV.defaultMMKV().allKeys() ?: emptyArray()
                for (key in allKeys) {
                    resultArray.pushString(key)
                }
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke(null, resultArray)
            } catch (e: Exception) {
                cb.invoke(
                    Arguments.createMap().apply { putString("message", e.message ?: "") },
                    null
                )
            }
        })
    }

    @ReactMethod
    open fun multiGet(keyArray: ReadableArray?, cb: Callback) {
        // A null array is rejected on the calling thread before any work is scheduled, so onStart
        // never fires.
        if (keyArray == null) {
            cb.invoke(
                Arguments.createMap().apply { putString("message", "Invalid key") },
                null
            )
            return
        }
        ThreadUtils.execute(Runnable {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            val returnArray = Arguments.createArray()
            try {
                val mmkv = MMKV.defaultMMKV()
                val size = keyArray.size()
                for (i in 0 until size) {
                    val key = keyArray.getString(i)
                    // A missing key decodes to null, so that entry becomes [key, null].
                    val `val` = mmkv.decodeString(key)
                    // Each entry is a two-element [key, value] array, in the same order as the
                    // requested keys.
                    val resultArray = Arguments.createArray()
                    resultArray.pushString(key)
                    resultArray.pushString(`val`)
                    returnArray.pushArray(resultArray)
                }
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke(null, returnArray)
            } catch (e: Exception) {
                cb.invoke(
                    Arguments.createMap().apply { putString("message", e.message ?: "") },
                    null
                )
            }
        })
    }

    @ReactMethod
    open fun multiMerge(keyValueArray: ReadableArray, cb: Callback) {
        ThreadUtils.execute(Runnable {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            // Keeps only the most recent error; the loop keeps going after an invalid pair, so
            // later valid pairs are still merged, e.g. [["a","{}"],["b"]] merges "a" and then
            // reports "Invalid Value".
            var errorMap: WritableMap? = null
            val mmkv = MMKV.defaultMMKV()
            try {
                val size = keyValueArray.size()
                for (i in 0 until size) {
                    val keyValueStr = keyValueArray.getArray(i)
                    // A pair must have exactly two entries; any other length, or a null entry,
                    // counts as an invalid value.
                    if (keyValueStr != null && keyValueStr.size() == 2) {
                        if (keyValueStr.getString(0) == null) {
                            errorMap = Arguments.createMap()
                            errorMap.putString("message", "Invalid key")
                        } else if (keyValueStr.getString(1) == null) {
                            errorMap = Arguments.createMap()
                            errorMap.putString("message", "Invalid Value")
                        } else {
                            // The merged JSON string replaces the stored value. An empty input
                            // array skips the loop and ends in success.
                            mmkv.encode(
                                keyValueStr.getString(0),
                                getMergedVal(
                                    keyValueStr.getString(0).toString(),
                                    keyValueStr.getString(1).toString()
                                )
                            )
                        }
                    } else {
                        errorMap = Arguments.createMap()
                        errorMap.putString("message", "Invalid Value")
                    }
                }
            } catch (e: Exception) {
                errorMap = Arguments.createMap()
                errorMap.putString("message", e.message ?: "")
            }
            // Any recorded error wins: the callback gets that single map and onEnd is not called.
            if (errorMap != null) {
                cb.invoke(errorMap)
            } else {
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke()
            }
        })
    }

    @ReactMethod
    open fun multiRemove(removeArray: ReadableArray, cb: Callback) {
        // An empty array is rejected before scheduling work, so neither listener method fires.
        if (removeArray.size() == 0) {
            cb.invoke(
                Arguments.createMap().apply { putString("message", "Invalid Value") }
            )
            return
        }
        ThreadUtils.execute(Runnable {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            var errorMap: WritableMap? = null
            try {
                val mmkv = MMKV.defaultMMKV()
                val size = removeArray.size()
                for (i in 0 until size) {
                    // Keys are removed one by one, so an exception partway leaves the earlier
                    // removals in place.
                    mmkv.remove(removeArray.getString(i))
                }
            } catch (e: Exception) {
                errorMap = Arguments.createMap()
                errorMap.putString("message", e.message ?: "")
            }
            if (errorMap != null) {
                cb.invoke(errorMap)
            } else {
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke()
            }
        })
    }

    @ReactMethod
    open fun multiSet(keyValueArray: ReadableArray, cb: Callback) {
        // An empty array is rejected synchronously with "Invalid key" before any listener event.
        if (keyValueArray.size() == 0) {
            cb.invoke(
                Arguments.createMap().apply { putString("message", "Invalid key") }
            )
            return
        }
        ThreadUtils.execute(Runnable {
            mMMKVAsyncStorageModuleListener?.onStart(System.currentTimeMillis())
            var errorMap: WritableMap? = null
            try {
                val mmkv = MMKV.defaultMMKV()
                val size = keyValueArray.size()
                // As in multiMerge, a bad pair records an error but does not stop the loop, and
                // only the last error reaches the callback.
                for (i in 0 until size) {
                    val keyValueStr = keyValueArray.getArray(i)
                    if (keyValueStr != null && keyValueStr.size() == 2) {
                        if (keyValueStr.getString(0) == null) {
                            errorMap = Arguments.createMap()
                            errorMap.putString("message", "Invalid key")
                        } else if (keyValueStr.getString(1) == null) {
                            errorMap = Arguments.createMap()
                            errorMap.putString("message", "Invalid Value")
                        } else {
                            // Values are stored as given, overwriting any earlier value with no
                            // merge.
                            mmkv.encode(keyValueStr.getString(0), keyValueStr.getString(1))
                        }
                    } else {
                        errorMap = Arguments.createMap()
                        errorMap.putString("message", "Invalid Value")
                    }
                }
            } catch (e: Exception) {
                errorMap = Arguments.createMap()
                errorMap.putString("message", e.message ?: "")
            }
            if (errorMap != null) {
                cb.invoke(errorMap)
            } else {
                mMMKVAsyncStorageModuleListener?.onEnd(System.currentTimeMillis())
                cb.invoke()
            }
        })
    }

    /**
     * Implemented outside this class and assigned to mMMKVAsyncStorageModuleListener to time
     * storage operations.
     */
    interface StorageListener {
        fun onStart(time: Long)
        fun onEnd(time: Long)
    }

    /**
     * Returning true lets this module replace another module already registered under the same
     * name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    override fun getName(): String {
        return "AsyncSQLiteDBStorage"
    }
}
