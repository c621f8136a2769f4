package com.dalveren.addon.asyncstorage

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.tencent.mmkv.MMKV

/**
 * The key-value store behind the async storage add-on, with the calls of React Native's
 * AsyncStorage: each one reports through its callback.
 */
interface AsyncStorage {
    /** Copies the string values of the given MMKV instance into this store. */
    fun migrateFromMmkv(mmkv: MMKV)

    fun multiGet(keys: ReadableArray?, callback: Callback)

    fun multiSet(keyValueArray: ReadableArray, callback: Callback)

    fun multiRemove(keyValueArray: ReadableArray, callback: Callback)

    fun multiMerge(keyValueArray: ReadableArray, callback: Callback)

    fun getAllKeys(callback: Callback)

    fun clear(callback: Callback)

    fun clearSensitiveData()
}
