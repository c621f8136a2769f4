/*
 * Exposes tracking calls to React Native JavaScript and forwards JSON strings to the injected
 * BiTrackerService. The fire-and-forget methods split a JSON array and send each element
 * separately, swallowing any parse or tracker error. trackPerformanceEvent instead answers through
 * the promise. On a parse failure or a null request it resolves an ApiResponse error rather than
 * rejecting.
 */
package com.dalveren.addon.bitracker.bridge.react

import com.dalveren.addon.common.Jsonable
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BiTrackerService
import com.dalveren.addon.bitracker.proto.PerformanceRequest
import com.dalveren.addon.bitracker.proto.PerformanceResult
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.navigator.JsonConfig

@ReactModule(name = RNBITrackerModuleV2.NAME)
class RNBITrackerModuleV2(
    reactContext: ReactApplicationContext,
    private val provider: BiTrackerService,
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun trackAction(data: String?) {
        // The raw string goes to trackError unchanged, and a null argument is dropped without any
        // call.
        data?.let { provider.trackError(it) }
    }

    @ReactMethod
    fun trackActions(data: String?) {
        try {
            val jsonArray = JsonUtils.gson.fromJson(data, JsonArray::class.java)
            // Gson gives null for null or blank input. That case, like an empty array, ends
            // without tracking anything.
            if (jsonArray == null || jsonArray.size() == 0) {
                return
            }
            for (item in jsonArray) {
                // Each element is re-serialised so the tracker gets one JSON string per event. For
                // example, [{"a":1},{"b":2}] makes two trackError calls.
                val itemStr = JsonUtils.gson.toJson(item)
                provider.trackError(itemStr)
            }
        } catch (ignored: Exception) {
            // ignored
        }
    }

    @ReactMethod
    fun trackActionsRealTime(data: String?) {
        try {
            val jsonArray = JsonUtils.gson.fromJson(data, JsonArray::class.java)
            if (jsonArray == null || jsonArray.size() == 0) {
                return
            }
            for (item in jsonArray) {
                val itemAsString = JsonUtils.gson.toJson(item)
                // Same flow as trackActions, but each item goes to trackPage instead of
                // trackError.
                provider.trackPage(itemAsString)
            }
        } catch (ignored: Exception) {
            // ignored
        }
    }

    @ReactMethod
    fun trackPerformanceEvent(request: String?, promise: Promise) {
        try {
            // Transform request to expected
            val requestData: JsonObject = JsonUtils.gson.fromJson(request, JsonObject::class.java)
            // subtype and payload must be present, because a missing field makes the lookup null
            // and the as-call throw into the catch below. sampleRate may be absent and then stays
            // null.
            val subtype = requestData["subtype"].asInt
            val payload = requestData["payload"].asJsonObject
            val sampleRate = requestData["sampleRate"]?.asInt

            // This typed parse only feeds the null check below. The request sent to the provider
            // is rebuilt from the three fields read above.
            val perfRequest: PerformanceRequest? = JsonUtils.gson.fromJson(
                request,
                PerformanceRequest::class.java,
            )
            if (perfRequest == null) {
                promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withError<Jsonable>(
                            1,
                            "Request is null",
                        ),
                    ),
                )
                return
            }

            // Only Success and Failed are matched here, and each resolves the promise with a
            // serialised ApiResponse.
            when (val result = provider.handleRequest(
                PerformanceRequest(
                    subtype = subtype,
                    payload = payload,
                    sampleRate = sampleRate,
                ),
            )) {
                is PerformanceResult.Success -> {
                    promise.resolve(
                        JsonConfig.gson.toJson(
                            ApiResponse.emptySuccess<Jsonable>(),
                        ),
                    )
                }
                is PerformanceResult.Failed -> {
                    promise.resolve(
                        JsonConfig.gson.toJson(
                            ApiResponse.withError<Jsonable>(
                                result.error,
                                result.errorMessage,
                            ),
                        ),
                    )
                }
            }
        } catch (ex: Exception) {
            // Any exception resolves with error code 1 and the exception text. This covers a
            // missing field, a malformed request or a failure inside handleRequest.
            promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withError<Jsonable>(
                        1,
                        "Unable to parse request: $ex",
                    ),
                ),
            )
        }
    }

    companion object {
        /**
         * getName returns this, so JavaScript looks the module up by this exact string.
         */
        const val NAME = "GAShopeeBITrackerV2"
    }
}
