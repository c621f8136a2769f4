/*
 * Exposes a React Native module that switches the current activity's status bar between two styles
 * and publishes the status bar height as a constant. The base module builds a StatusBarHelper
 * through initHelper. configureStatusBarStyle reaches the activity through that helper's activity
 * holder, on the UI thread. Every outcome resolves the promise with a JSON ApiResponse string, so
 * JavaScript callers must check the response's error code rather than expect a rejection.
 */
package com.dalveren.addon.statusbar.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.statusbar.StatusBarHandler
import com.dalveren.app.util.theme.StatusBarColorUtil
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNStatusBarModule.NAME)
class RNStatusBarModule(
    context: ReactApplicationContext,
    private val provider: StatusBarHandler
) : ReactBaseModule<StatusBarHelper>(context) {

    override fun getName() = "GAStatusBar"

    /**
     * Passes the helper the same handler given to the constructor, so the module and its helper
     * share one StatusBarHandler.
     */
    override fun initHelper(activityHolder: ActivityHolder): StatusBarHelper {
        return StatusBarHelper(activityHolder, provider)
    }

    override fun getConstants(): Map<String, Any> {
        val context = reactApplicationContext
        // Status bar height, converted for React Native
        return mapOf("statusBarHeight" to ScreenSize.pxToDp(StatusBarColorUtil.getStatusBarHeight(context)))
    }

    @ReactMethod
    fun configureStatusBarStyle(reactTag: Int, style: Int, promise: Promise) {
        // When the tag does not match, the call resolves the promise with error code 1.
        if (!isMatchingReactTag(reactTag)) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withError<Jsonable>(1, "React tag does not match")))
            return
        }

        val promiseResolver = PromiseResolver<ApiResponse<Jsonable>>(promise)
        UiThreadUtil.runOnUiThread {
            try {
                // A null helper, holder or context throws NullPointerException here; the catch
                // below turns it into an error response with code 1.
                val activity = helper!!.activityHolder!!.context!!
                // Zero selects the default style; any other value, such as 1 or -1, selects the
                // alternate style.
                if (style == 0) {
                    StatusBarColorUtil.applyDefaultStatusBarStyle(activity)
                } else {
                    StatusBarColorUtil.applyAlternateStatusBarStyle(activity)
                }
                promiseResolver.promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
            } catch (e: Exception) {
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withError<Jsonable>(
                            1,
                            e.message ?: ""
                        )
                    )
                )
            }
        }
    }

    companion object {
        const val NAME = "GAStatusBar"
    }
}
