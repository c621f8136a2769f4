/*
 * Bridges three JavaScript calls, get, post and transformText, to the DataBridgeProvider. Each one
 * parses its JSON argument into a request object and passes it to the provider with an anonymous
 * callback. That callback settles the JavaScript promise through resolvePromise. The method itself
 * returns without a result, and the promise stays pending until the provider invokes the callback.
 */
package com.dalveren.addon.databridge.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.DataBridgeRequest2
import com.dalveren.addon.databridge.proto.DataBridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNDataBridgeModule.MODULE_NAME)
class RNDataBridgeModule(
    private val provider: DataBridgeProvider
) : ReactContextBaseJavaModule() {

    companion object {
        const val MODULE_NAME = "GADataBridge"
    }

    /**
     * A Success resolves through PromiseResolver with the JSON payload. A Failure rejects the raw
     * promise, using its numeric error code as a string, so a 404 failure reaches JavaScript as
     * code "404" together with its message.
     */
    private fun resolvePromise(resolver: PromiseResolver<JsonObject>, result: DataBridgeResult) {
        when (result) {
            is DataBridgeResult.Success -> resolver.resolve(result.data)
            is DataBridgeResult.Failure -> resolver.promise.reject(
                result.errorCode.toString(),
                result.errorMessage
            )
        }
    }

    @ReactMethod
    fun get(json: String?, promise: Promise) {
        val request = Jsonable.fromJson(json, DataBridgeRequest2::class.java)
        provider.get(request, object : DataBridgeProvider.DataBridgeCallback {
            override fun onResponse(response: DataBridgeResult) {
                resolvePromise(PromiseResolver(promise), response)
            }
        })
    }

    @ReactMethod
    fun post(json: String?, promise: Promise) {
        val request = Jsonable.fromJson(json, DataBridgeRequest2::class.java)
        provider.post(request, object : DataBridgeProvider.DataBridgeCallback {
            override fun onResponse(response: DataBridgeResult) {
                resolvePromise(PromiseResolver(promise), response)
            }
        })
    }

    @ReactMethod
    fun transformText(json: String?, promise: Promise) {
        // This call parses a TextTransformRequest instead of a DataBridgeRequest2, but it uses the
        // same callback and settlement path.
        val request = Jsonable.fromJson(json, TextTransformRequest::class.java)
        provider.transform(request, object : DataBridgeProvider.DataBridgeCallback {
            override fun onResponse(response: DataBridgeResult) {
                resolvePromise(PromiseResolver(promise), response)
            }
        })
    }

    override fun getName(): String {
        return MODULE_NAME
    }
}
