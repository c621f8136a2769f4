/*
 * Exposes a getBlackbox method to React Native. It asks the device helper for a blackbox string
 * and delivers the result through the given promise as a JSON ZenbedexResult.
 */
package com.dalveren.addon.zenbedex.bridge.react

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.zenbedex.ZenbedexDeviceHelper
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNZenbedexModule.NAME)
class RNZenbedexModule(
    reactContext: ReactApplicationContext,
    private val provider: ZenbedexDeviceHelper
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getBlackbox(promise: Promise) {
        val promiseResolver = PromiseResolver<ZenbedexResult>(promise)
        try {
            // The helper reports asynchronously through BlackboxCallback, which receives the
            // promise resolver; a null current activity makes the cast throw, and the catch below
            // handles it.
            provider.collectBlackbox(currentActivity as Context, BlackboxCallback(promiseResolver))
        } catch (e: Exception) {
            // Failures before collection starts resolve the promise rather than reject it, using
            // code 1, an empty blackbox and the exception message.
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(ZenbedexResult(1, "", e.message ?: "")))
        }
    }

    companion object {
        const val NAME = "Zenbedex"
    }
}
