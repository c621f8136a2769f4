/*
 * Exposes a promise-based getNetworkInfo call to JavaScript under the module name GANetworkInfo.
 * The call passes the current activity's base context and a callback to the provider. The promise
 * is settled later from that callback, with the result turned into a JSON string by the shared
 * Gson instance. Failures also resolve the promise rather than rejecting it, with an error
 * response whose code is 1.
 */
package com.dalveren.addon.networkinfo.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNNetworkInfoModule.NAME)
class RNNetworkInfoModule(reactContext: ReactApplicationContext, private val provider: NetworkInfoProvider) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getNetworkInfo(promise: Promise) {
        // Only the wrapped promise is used here, and every outcome, success or error, goes through
        // resolver.promise.resolve.
        val resolver = PromiseResolver<Any>(promise)
        try {
            // A listener is registered only while an activity is attached. The promise is resolved
            // later from the provider's callback; without an activity it resolves with error 1.
            currentActivity?.also {
                provider.registerListener(it.baseContext, object : NetworkInfoProvider.NetworkInfoCallback {
                    override fun onNetworkInfo(result: Jsonable) {
                        resolver.promise.resolve(JsonConfig.gson.toJson(result))
                    }
                })
            } ?: resolver.promise.resolve(JsonConfig.gson.toJson(NetworkInfoResponse(1, "no activity")))
        } catch (e: Exception) {
            // Exceptions thrown while registering are caught here. A null message becomes an empty
            // string, so the error response still serializes.
            val result = NetworkInfoResponse(1, e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(result))
        }
    }

    companion object {
        const val NAME = "GANetworkInfo"
    }
}
