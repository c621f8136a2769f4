/*
 * Exposes to JavaScript a method that starts a device-information collection and answers through a
 * promise with a JSON string. The method parses its JSON argument into a request and checks a
 * feature toggle. If the toggle is on, it hands the request's categories and trigger source, a
 * fresh request id, and a listener built on the injected implementation to a new SyncTrigger. The
 * promise resolves on both paths, with an error or success response serialized by JsonConfig's
 * Gson.
 */
package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.triggerSource.SyncTrigger
import com.dalveren.app.util.datapoint.module.DeviceInfoCollector
import com.dalveren.app.util.datapoint.module.DeviceInfoEventListener
import com.dalveren.app.util.datapoint.module.DeviceInfoRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoRequest
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoResponse
import com.dalveren.addon.common.JsonUtils
import java.util.UUID

@ReactModule(name = UploadDeviceInfoModule.NAME)
class UploadDeviceInfoModule (
    reactContext : ReactApplicationContext,
    val implementation: DeviceInfoImplementation
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GADeviceInfo"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun uploadDeviceInfo(param: String, promise: Promise) {
        val request = JsonUtils.gson.fromJson(param, UploadDeviceInfoRequest::class.java)
        // The injected implementation must also be a DeviceInfoCollector, or this cast throws. The
        // cast runs before the toggle check, so the disabled path needs it too.
        val collector = implementation as DeviceInfoCollector
        // The upload is gated behind a feature toggle
        if (!ShopeeApplication.get().appComponent.featureToggleManager()
                .isEnabled("6dbe50ffc8813f9d8acffdd4dad9b8997e05bfcea1cb604028ac36930569060b", null)) {
            // The promise resolves rather than rejects when the toggle is off, so callers must
            // check the response body for the error.
            val response = DataResponse.error<Any>("Feature is not available")
            promise.resolve(JsonConfig.gson.toJson(response))
        } else {
            // The same id goes into the triggered request and the success response, linking the
            // caller's reply to this trigger.
            val requestId = UUID.randomUUID().toString()
            SyncTrigger().trigger(
                DeviceInfoRequest(
                    request.categories,
                    request.triggerSource,
                    requestId,
                    DeviceInfoEventListener(collector)
                )
            )
            val response = DataResponse.success(UploadDeviceInfoResponse(requestId))
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }
}
