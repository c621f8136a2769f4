/*
 * Exposes clipboard copying to React Native and hands the copy to the injected ClipboardProvider.
 * Each call parses a JSON ClipboardRequest, copies its text and resolves the promise with a JSON
 * ApiResponse.
 */
package com.dalveren.addon.clipboard.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.clipboard.ClipboardProvider
import com.dalveren.addon.clipboard.proto.ClipboardRequest
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.navigator.JsonConfig

@ReactModule(name = RNClipboardModule.NAME)
class RNClipboardModule(
    reactContext: ReactApplicationContext,
    private val provider: ClipboardProvider
) :
    ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun copyText(index: Int, json: String?, promise: Promise) {
        // A failure is any exception while parsing or copying, or a request without text; success
        // comes only from provider.copyText returning true.
        val success = try {
            val request = Jsonable.fromJson(json, ClipboardRequest::class.java)
            val text = request.text
            text != null && provider.copyText(text)
        } catch (e: Exception) {
            false
        }
        val response = if (success) {
            ApiResponse.emptySuccess<Jsonable>()
        } else {
            ApiResponse.emptyError<Jsonable>()
        }
        // The promise is resolved, never rejected, so the JavaScript caller reads the outcome from
        // the JSON body.
        promise.resolve(JsonConfig.gson.toJson(response))
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "GAClipboard"
    }
}
