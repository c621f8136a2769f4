/*
 * Exposes four methods to React Native under the name SSZMediaSDKRNModule. Each parses its JSON
 * string input with JsonUtils into a bridge entity. Creating a job, adding an observer and
 * removing an observer are forwarded to MediaSDKBridgeDelegate with null as the module.
 * openMediaSDK calls SSZMediaManager directly and resolves the promise with the JSON form of an
 * SSZMediaBridgeResponse. No path here rejects a promise.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

@ReactModule(name = "SSZMediaSDKRNModule")
class SSZMediaSDKRNModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "SSZMediaSDKRNModule"
    }

    @ReactMethod
    fun createMediaSDKJob(input: String?, promise: Promise?) {
        MediaUtils.logInfo("MediaSDKBridge", "RN invoke createMediaSDKJob : params is $input")
        // With no current activity nothing happens, and the promise is never resolved.
        if (currentActivity != null) {
            val config = JsonUtils.parseJson(input, SSZMediaBridgeConfig::class.java)
            MediaSDKBridgeDelegate.createMediaSDKJob(
                config, null, promise
            )
        }
    }

    @ReactMethod
    fun openMediaSDK(input: String?, promise: Promise?) {
        MediaUtils.logInfo("MediaSDKBridge", "RN invoke openMediaSDK : params is $input")
        if (currentActivity != null) {
            val request = JsonUtils.parseJson(input, SSZMediaBridgeJobIdRequest::class.java)
            // jobId is null either when the parsed request is null or when it carries no id.
            val jobId = request?.jobId
            // This cannot be null here, because the check above already passed.
            val activity: Activity = currentActivity!!
            MediaUtils.logInfo("SSZMediaManager", " SSZMediaSDKBridgeDelegate - openMediaSDK - jobId : $jobId")
            if (jobId != null) {
                SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
                // Resolves with a JSON string such as code 0, message "success", once
                // openMediaWithJobId returns.
                promise?.resolve(GsonUtil.GSON.toJson(SSZMediaBridgeResponse.success(null)))
            } else {
                // Resolves rather than rejects, with code -2 from failure().
                val response = SSZMediaBridgeResponse.failure("openMediaSDK failed, because the jobId is null")
                promise?.resolve(GsonUtil.GSON.toJson(response))
                MediaUtils.logError("MediaSDKBridge", "openMediaSDK failed, because the jobId is null", null)
            }
        }
    }

    @ReactMethod
    fun addMediaSDKObserver(input: String?) {
        MediaUtils.logInfo("MediaSDKBridge", "RN invoke addMediaSDKObserver : params is $input")
        val request = JsonUtils.parseJson(input, SSZMediaBridgeJobIdRequest::class.java)
        // Both fields become null when parsing yields no request; the react context goes in place
        // of a web module.
        MediaSDKBridgeDelegate.addMediaSDKObserver(
            request?.jobId,
            request?.compressAfterClose,
            null,
            reactContext,
        )
    }

    @ReactMethod
    fun removeMediaSDKObserver(input: String?, promise: Promise?) {
        MediaUtils.logInfo("MediaSDKBridge", "RN invoke removeMediaSDKObserver : params is $input")
        val request = JsonUtils.parseJson(input, SSZMediaBridgeJobIdRequest::class.java)
        // Only the job id is forwarded; compressAfterClose from the same request is not used here.
        MediaSDKBridgeDelegate.removeMediaSDKObserver(
            request?.jobId, null, promise
        )
    }
}
