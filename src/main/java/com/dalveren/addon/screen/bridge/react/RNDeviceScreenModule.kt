/*
 * Exposes screen auto-lock and brightness control to JavaScript under the module name
 * GADeviceScreen. Each React method posts work to the UI thread, checks the caller's reactTag with
 * isMatchingReactTag, parses the JSON params where needed, and passes the current activity to the
 * provider reached through the helper. initHelper builds that helper around the provider given to
 * the constructor. Every outcome, failures included, settles the promise with resolve and a
 * JSON-serialized ApiResponse, so JavaScript must inspect the response body rather than rely on
 * rejection.
 */
package com.dalveren.addon.screen.bridge.react

import com.dalveren.addon.common.Jsonable
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.ScreenAutoLockRequest
import com.dalveren.addon.screen.proto.ScreenBrightnessRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name=RNDeviceScreenModule.MODULE_NAME)
class RNDeviceScreenModule(reactContext: ReactApplicationContext, private val deviceScreenProvider: DeviceScreenProvider)
    : ReactBaseModule<DeviceScreenHelper>(reactContext) {

    companion object {
        /**
         * JavaScript looks the module up by this string, so changing it breaks every caller.
         */
        const val MODULE_NAME = "GADeviceScreen"
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * enable/disable auto lock for device screen
     *
     * [params]: [ScreenAutoLockRequest]
     */
    @ReactMethod
    fun enabledAutoLock(reactTag: Int, params: String, promise: Promise) {
        // The work is posted to the UI thread, so the method returns at once and the promise is
        // settled later from this runnable.
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (isMatchingReactTag(reactTag)) {
                    try {
                        val request = JsonUtils.gson.fromJson(params, ScreenAutoLockRequest::class.java)
                        // A null helper or null currentActivity makes !! throw
                        // NullPointerException, which the catch below turns into an error
                        // response.
                        getHelper()!!.provider.setAutoLock(currentActivity!!, request)
                        val response: ApiResponse<*> = ApiResponse.emptySuccess<Jsonable>()
                        promise.resolve(JsonConfig.gson.toJson(response))
                    } catch (ex: Exception) {
                        // Exceptions from JSON parsing or from the provider are resolved, not
                        // rejected; a null exception message becomes an empty string.
                        val response: ApiResponse<*> = ApiResponse.withErrorMessage<Jsonable>(ex.message?:"")
                        promise.resolve(JsonConfig.gson.toJson(response))
                    }
                } else {
                    // A tag mismatch yields an empty error with no message, unlike the screenshot
                    // module, which rejects in that case.
                    val response: ApiResponse<*> = ApiResponse.emptyError<Jsonable>()
                    promise.resolve(JsonConfig.gson.toJson(response))
                }
            }
        })
    }

    /**
     * Reset brightness
     */
    @ReactMethod
    fun resetBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (isMatchingReactTag(reactTag)) {
                    try {
                        // Nothing is parsed here; the params argument is ignored.
                        getHelper()!!.provider.resetBrightness(currentActivity!!)
                        val response: ApiResponse<*> = ApiResponse.emptySuccess<Jsonable>()
                        promise.resolve(JsonConfig.gson.toJson(response))
                    } catch (ex: Exception) {
                        val response: ApiResponse<*> = ApiResponse.withErrorMessage<Jsonable>(ex.message?:"")
                        promise.resolve(JsonConfig.gson.toJson(response))
                    }
                } else {
                    val response: ApiResponse<*> = ApiResponse.emptyError<Jsonable>()
                    promise.resolve(JsonConfig.gson.toJson(response))
                }
            }
        })
    }

    /**
     * Set brightness
     */
    @ReactMethod
    fun setBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (isMatchingReactTag(reactTag)) {
                    try {
                        // Malformed params make Gson throw, which ends in the catch below carrying
                        // the parse error's message.
                        val request = JsonUtils.gson.fromJson(params, ScreenBrightnessRequest::class.java)
                        getHelper()!!.provider.setBrightness(currentActivity!!, request)
                        val response: ApiResponse<*> = ApiResponse.emptySuccess<Jsonable>()
                        promise.resolve(JsonConfig.gson.toJson(response))
                    } catch (ex: Exception) {
                        val response: ApiResponse<*> = ApiResponse.withErrorMessage<Jsonable>(ex.message?:"")
                        promise.resolve(JsonConfig.gson.toJson(response))
                    }
                } else {
                    val response: ApiResponse<*> = ApiResponse.emptyError<Jsonable>()
                    promise.resolve(JsonConfig.gson.toJson(response))
                }
            }
        })
    }

    override fun initHelper(activityHolder: ActivityHolder?): DeviceScreenHelper {
        // Wraps the constructor's provider in the helper type named by ReactBaseModule's type
        // argument.
        return DeviceScreenHelper(deviceScreenProvider)
    }
}
