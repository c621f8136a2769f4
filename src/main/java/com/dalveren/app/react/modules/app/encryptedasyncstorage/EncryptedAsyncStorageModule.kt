/*
 * Backs a React Native key-value store with one MMKV instance. Each bridge method parses a JSON
 * string into a small request class and resolves the promise with a JSON string. Keys are
 * Base64-encoded with SecurityHelper before they reach MMKV. Values are encrypted on set and
 * decrypted on get, so all three methods must derive the key the same way for an entry to be found
 * again.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.security.SecurityHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.tencent.mmkv.MMKV

@ReactModule(name = EncryptedAsyncStorageModule.NAME)
class EncryptedAsyncStorageModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Opened when the module is constructed; the fixed ID keeps these entries in their own MMKV
     * store.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID("rn_encrypted_async_storage")

    companion object {
        const val NAME = "GAEncryptedAsyncStorage"
    }

    @ReactMethod
    fun get(params: String, promise: Promise) {
        val req = WebRegister.GSON.fromJson(
            params, GetData::class.java
        )
        // If the JSON has no "key" field, the key parses to null and the `!!` throws before the
        // promise is resolved.
        val key = SecurityHelper.base64Encode(req.key!!)
        val rawValue = mmkv.decodeString(key)
        // An absent key resolves with error 0 and data "", the same shape as a hit.
        val value = if (rawValue != null) SecurityHelper.decrypt(rawValue) else ""
        val res = GetDataResponse(0, value)
        promise.resolve(JsonConfig.gson.toJson(res))
    }

    @ReactMethod
    fun remove(params: String, promise: Promise) {
        val req = WebRegister.GSON.fromJson(
            params, RemoveData::class.java
        )
        val key = SecurityHelper.base64Encode(req.key!!)
        mmkv.removeValueForKey(key)
        val res = DataResponse.success<Any>()
        promise.resolve(JsonConfig.gson.toJson(res))
    }

    @ReactMethod
    fun set(params: String, promise: Promise) {
        val req = WebRegister.GSON.fromJson(
            params, SetData::class.java
        )
        val key = SecurityHelper.base64Encode(req.key!!)
        val value = SecurityHelper.encrypt(req.value!!)
        mmkv.encode(key, value)
        val res = DataResponse.success<Any>()
        promise.resolve(JsonConfig.gson.toJson(res))
    }

    override fun getName(): String {
        return NAME
    }
}
