/*
 * Bridges four React Native methods to FirebasePerfService. Each method parses its JSON string
 * with JsonUtils.gson into a request type and hands it to one provider call. It then resolves the
 * promise with that result, serialized by JsonConfig.gson. Any exception, from parsing or from the
 * provider, resolves with an empty error ApiResponse instead of rejecting, so JavaScript callers
 * tell failure apart only by the payload.
 */
package com.dalveren.addon.firebase_perf.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest
import com.dalveren.navigator.JsonConfig

@ReactModule(name = RNFirebasePerfModule.MODULE_NAME)
class RNFirebasePerfModule(
    reactContext: ReactApplicationContext,
    private val mProvider: FirebasePerfService
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = MODULE_NAME

    /**
     * Parses a PutAttributeRequest and returns the result of mProvider.getConfig.
     */
    @ReactMethod
    fun putAttribute(params: String, promise: Promise) {
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                PutAttributeRequest::class.java
            )
            val response = mProvider.getConfig(request)
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            // The exception itself is dropped, so the caller gets no message.
            val response = ApiResponse.emptyError<Jsonable>()
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    /**
     * Parses a PutFirebaseTraceMetricRequest and returns the result of mProvider.startTrace.
     */
    @ReactMethod
    fun putMetric(params: String, promise: Promise) {
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                PutFirebaseTraceMetricRequest::class.java
            )
            val response = mProvider.startTrace(request)
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.emptyError<Jsonable>()
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    /**
     * Parses a StartFirebaseTraceRequest and returns the result of mProvider.getNetworkMetrics.
     */
    @ReactMethod
    fun startTrace(params: String, promise: Promise) {
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                StartFirebaseTraceRequest::class.java
            )
            val response = mProvider.getNetworkMetrics(request)
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            // Only this error is typed with StartFirebaseTraceResponse; the other methods use
            // Jsonable.
            val response = ApiResponse.emptyError<StartFirebaseTraceResponse>()
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    /**
     * Parses a StopFirebaseTraceRequest and returns the result of mProvider.updateTrace.
     */
    @ReactMethod
    fun stopTrace(params: String, promise: Promise) {
        try {
            val request = JsonUtils.gson.fromJson(
                params,
                StopFirebaseTraceRequest::class.java
            )
            val response = mProvider.updateTrace(request)
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.emptyError<Jsonable>()
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    companion object {
        /**
         * JavaScript reaches this module by this name through getName.
         */
        const val MODULE_NAME = "GAFirebasePerf"
    }
}
