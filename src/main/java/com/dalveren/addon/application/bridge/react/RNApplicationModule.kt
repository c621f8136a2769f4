package com.dalveren.addon.application.bridge.react

import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.application.proto.ApplicationListener
import com.dalveren.addon.application.proto.DetectionResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

/**
 * The application add-on's React module: the same facts as its web bridges (app info, emulator
 * and root detection, advertising id). Every answer resolves the promise with JSON text.
 */
@ReactModule(name = RNApplicationModule.NAME)
class RNApplicationModule(reactContext: ReactApplicationContext, private val provider: ApplicationProvider) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun getAppInfo(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(provider.getData()))
    }

    @ReactMethod
    fun isEmulator(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(DataResponse.success(DetectionResponse(provider.isEmulator(reactApplicationContext)))))
    }

    @ReactMethod
    fun isRooted(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(DataResponse.success(DetectionResponse(provider.isRooted(reactApplicationContext)))))
    }

    @ReactMethod
    fun getAdvertisingId(promise: Promise) {
        provider.fetchAdvertisingId(reactApplicationContext, object : ApplicationListener {
            override fun onResponse(response: DataResponse<AdvertisingIdResponse>) {
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        })
    }

    companion object {
        const val NAME = "GAApplication"
    }
}
