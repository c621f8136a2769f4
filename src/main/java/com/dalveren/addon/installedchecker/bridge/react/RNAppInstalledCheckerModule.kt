/*
 * Lets JavaScript ask, under the module name "AppInstalledChecker", whether an app is installed.
 * The JSON argument is parsed into AppInstalledParam, and its packageName goes with the React
 * context to the injected AppInstalledChecker. The promise always resolves with a Gson ApiResponse
 * string: an empty success when the app is installed, an empty error otherwise.
 */
package com.dalveren.addon.installedchecker.bridge.react

import com.dalveren.addon.common.Jsonable
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.installedchecker.AppInstalledChecker
import com.dalveren.addon.installedchecker.proto.AppInstalledParam
import com.dalveren.navigator.JsonConfig

@ReactModule(name = RNAppInstalledCheckerModule.NAME)
class RNAppInstalledCheckerModule(
    private val reactContext: ReactApplicationContext,
    private val provider: AppInstalledChecker
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "AppInstalledChecker"
    }

    @ReactMethod
    fun isAppInstalled(requestCode: Int, jsonData: String, promise: Promise) {
        // Parse failures and exceptions from the checker end in the same empty error as a negative
        // answer, so the caller cannot tell them apart.
        try {
            val obj: AppInstalledParam = JsonUtils.gson.fromJson(jsonData, AppInstalledParam::class.java)
            if (provider.isInstalled(reactContext, obj.packageName)) {
                resolveSuccess(promise)
            } else {
                resolveError(promise)
            }
        } catch (e: Exception) {
            resolveError(promise)
        }
    }

    override fun getName() = NAME

    private fun resolveError(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptyError<Jsonable>()))
    }

    private fun resolveSuccess(promise: Promise) {
        promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
    }
}
