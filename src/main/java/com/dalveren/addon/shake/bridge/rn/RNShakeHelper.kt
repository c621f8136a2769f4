/*
 * Starts shake detection through the provider and relays each shake to JavaScript as a SHAKE_EVENT
 * device event with an empty payload. The promise is resolved once, with success or an empty error
 * depending on whether startDetection returned true.
 */
package com.dalveren.addon.shake.bridge.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class RNShakeHelper(
    private val reactContext: ReactApplicationContext,
    val provider: ShakeDetectionProvider
) : BaseHelper() {

    fun handleShakeRequest(request: StartShakeDetectionRequest, promise: PromiseResolver<ApiResponse<Jsonable>>) {
        // The callback can fire many times after the promise has been resolved, and each onShake
        // emits a separate event.
        val response = when (provider.startDetection(request, object : ShakeDetectionProvider.ShakeCallback {
            override fun onShake() {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SHAKE_EVENT", "")
            }
        })) {
            true -> ApiResponse.emptySuccess<Jsonable>()
            else -> ApiResponse.emptyError<Jsonable>()
        }

        promise.promise.resolve(JsonConfig.gson.toJson(response))
    }

}
