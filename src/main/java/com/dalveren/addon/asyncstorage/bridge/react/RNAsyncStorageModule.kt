package com.dalveren.addon.asyncstorage.bridge.react

import com.dalveren.addon.asyncstorage.AsyncStorage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner

/**
 * JS AsyncStorage on the add-on's store. It takes the name of the MMKV-backed module whose data
 * the store migrated, and replaces that module when its package is added after it.
 */
@ReactModule(name = RNAsyncStorageModule.NAME, canOverrideExistingModule = true)
class RNAsyncStorageModule(
    reactContext: ReactApplicationContext,
    private val storage: AsyncStorage
) : ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {

    @ReactMethod
    fun multiGet(keys: ReadableArray?, callback: Callback) = storage.multiGet(keys, callback)

    @ReactMethod
    fun multiSet(keyValueArray: ReadableArray, callback: Callback) = storage.multiSet(keyValueArray, callback)

    @ReactMethod
    fun multiRemove(keys: ReadableArray, callback: Callback) = storage.multiRemove(keys, callback)

    @ReactMethod
    fun multiMerge(keyValueArray: ReadableArray, callback: Callback) = storage.multiMerge(keyValueArray, callback)

    @ReactMethod
    fun getAllKeys(callback: Callback) = storage.getAllKeys(callback)

    @ReactMethod
    fun clear(callback: Callback) = storage.clear(callback)

    override fun clearSensitiveData() = storage.clearSensitiveData()

    override fun canOverrideExistingModule(): Boolean = true

    override fun getName(): String = NAME

    companion object {
        const val NAME = "AsyncSQLiteDBStorage"
    }
}
