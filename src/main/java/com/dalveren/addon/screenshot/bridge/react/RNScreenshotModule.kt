/*
 * Lets JavaScript start and stop screenshot detection under the name GAScreenshotDetector.
 * registerDetection hands the provider a listener that, on each screenshot, emits a
 * SCREENSHOT_EVENT through the device event emitter carrying the caller's reactTag, and
 * unregisterDetection asks the provider to drop its observer. Both methods run on the UI thread
 * and reject the promise on a reactTag mismatch. Otherwise they resolve it with a JSON
 * ApiResponse, in which error code 1 marks a provider refusal.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.dalveren.addon.common.Jsonable
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.addon.screenshot.ScreenshotProvider
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNScreenshotModule.NAME)
class RNScreenshotModule(private val reactContext: ReactApplicationContext, private val provider: ScreenshotProvider) : ReactBaseModule<ScreenshotHelper>(reactContext) {

    override fun getName(): String = NAME

    /**
     *
     * Registering for screen shot event listener detector
     */
    @ReactMethod
    fun registerDetection(reactTag: Int, param: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                // The check comes before the listener is built, so a mismatched tag never reaches
                // the provider.
                if (!isMatchingReactTag(reactTag)) {
                    promise.reject("ReactTagMismatch", "React tag does not match the current view")
                    return
                }
                // The listener captures reactTag, so JavaScript can tell which view's registration
                // produced an event.
                val listener = object : ScreenshotListener {
                    override fun onScreenshot(event: ScreenshotEvent) {
                        val obj = JsonObject()
                        obj.addProperty(PROPERTY_REACT_TAG, reactTag)
                        // The event is stored as its toString text, not as nested JSON, so the
                        // data field arrives as a plain string.
                        obj.addProperty(PROPERTY_DATA, event.toString())
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                                .emit("SCREENSHOT_EVENT", obj.toString())
                        Logger2.log("[Screenshot] Event received $obj")
                    }
                }
                // The boolean from registerListener decides the response: true gives an empty
                // success, false gives error code 1.
                val response: ApiResponse<*> = if (getHelper()!!.provider.registerListener(listener)) {
                    ApiResponse.emptySuccess<Jsonable>()
                } else {
                    ApiResponse.withError<Jsonable>(1, "Error occurred while registering for screenshot")
                }
                promise.resolve(JsonConfig.gson.toJson(response))
            }
        })
    }

    /**
     * Unregister the screenshot listener detection
     */
    @ReactMethod
    fun unregisterDetection(reactTag: Int, param: String, promise: Promise) {
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (isMatchingReactTag(reactTag)) {
                    // No listener is passed; the provider decides which observer to remove.
                    val response: ApiResponse<*> = if (getHelper()!!.provider.unregisterObserver()) {
                        ApiResponse.emptySuccess<Jsonable>()
                    } else {
                        ApiResponse.withError<Jsonable>(1, "Error occurred while unregistering for screenshot")
                    }
                    promise.resolve(JsonConfig.gson.toJson(response))
                } else {
                    promise.reject("ReactTagMismatch", "React tag does not match the current view")
                }
            }
        })
    }

    /**
     * Builds the helper around the constructor's provider; the methods reach it through
     * getHelper()!!.provider.
     */
    override fun initHelper(host: ActivityHolder): ScreenshotHelper {
        return ScreenshotHelper(provider)
    }

    companion object {
        const val NAME = "GAScreenshotDetector"
        const val PROPERTY_REACT_TAG = "reactTag"
        const val PROPERTY_DATA = "data"
    }
}
