/*
 * Exposes a key-value DataStore to React Native JavaScript as the GADataStore module. save and
 * savePersistent share one private path that differs only in the persist flag, while load and
 * clear call the provider directly. Provider calls run inside ThreadUtils.execute blocks, and
 * those blocks settle the promise themselves.
 */
package com.dalveren.addon.datastore.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.ThreadUtils

@ReactModule(name = RNDataStoreModule.NAME)
class RNDataStoreModule(ctx: ReactApplicationContext, private val provider: DataStore) : ReactContextBaseJavaModule(ctx) {

    companion object {
        const val NAME = "GADataStore"
    }

    @ReactMethod
    fun save(key: String?, value: String?, promise: Promise) {
        // Passes 0, so the provider receives persist = false.
        save(key, value, 0, promise)
    }

    @ReactMethod
    fun savePersistent(key: String?, value: String?, promise: Promise) {
        save(key, value, 1, promise)
    }

    // persist == 1 stores the value persistently
    private fun save(key: String?, value: String?, persist: Int, promise: Promise) {
        val promiseResolver = PromiseResolver<DataStoreResponse>(promise)
        if (key.isNullOrBlank() || value == null) {
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(DataStoreResponse(0))
            )
        } else {
            ThreadUtils.execute {
                // Turns the flag into a Boolean: 1 gives true, and the only other caller value, 0,
                // gives false.
                provider.put(key, value, (persist == 1))
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(DataStoreResponse(1))
                )
            }
        }
    }

    @ReactMethod
    fun load(key: String?, promise: Promise) {
        // Unlike save, load rejects instead of resolving a status. On success it resolves the
        // stored string as is, with no JSON wrapper around it.
        if (key == null) {
            promise.reject(RuntimeException("Key must not be null"))
            return
        }
        ThreadUtils.execute {
            val data = provider.get(key)
            if (data == null) {
                promise.reject(RuntimeException("Key not found"))
            } else {
                promise.resolve(data)
            }
        }
    }

    @ReactMethod
    fun clear(key: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<DataStoreResponse>(promise)
        ThreadUtils.execute {
            // A null key skips removal yet still resolves with status 1, the same reply a real
            // removal gets.
            if (key != null) {
                provider.remove(key)
            }
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(DataStoreResponse(1))
            )
        }
    }

    override fun getName(): String = NAME
}
