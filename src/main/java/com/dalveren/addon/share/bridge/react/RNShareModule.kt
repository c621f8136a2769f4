/*
 * Serves the GAShare React Native module through two promise-based methods. Each parses a JSON
 * string into a sharing message on the UI thread, then passes it with the current activity to the
 * SharingProvider held by this module's helper. The helper is built by initHelper from the
 * provider given to the constructor. A parse failure, a missing activity or a reactTag that fails
 * isMatchingReactTag all resolve the promise through rejectPromise instead of reaching the
 * provider.
 */
package com.dalveren.addon.share.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.share.SharingProvider
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule

@ReactModule(name = RNShareModule.MODULE_NAME)
class RNShareModule(
    private val reactContext: ReactApplicationContext,
    private val provider: SharingProvider
) : ReactBaseLifecycleModule<RNShareHelper>(reactContext) {
    companion object {
        const val MODULE_NAME = "GAShare"
    }

    // Failures are resolved with status 0 instead of rejecting the promise
    private fun rejectPromise(promise: Promise) {
        promise.resolve(JsonObject().apply { addProperty("status", 0) }.toString())
    }

    @ReactMethod
    fun showSharingPanel(reactTag: Int, sharePackage: String?, promise: Promise) {
        // Parsing, the checks and the provider call all run together inside this UI-thread block.
        UiThreadUtil.runOnUiThread {
            val msg =
                try {
                    Jsonable.fromJson(sharePackage, ShowSharingPanelMessage::class.java)
                } catch (e: Exception) {
                    null
                }

            // All three conditions must hold; for example, a valid message with no current
            // activity still resolves with status 0.
            if (currentActivity != null && isMatchingReactTag(reactTag) && msg != null) {
                getHelper()?.let { helper ->
                    helper.provider.showSharePanel(
                        currentActivity!!,
                        msg,
                        ShowSharingPanelCallback(PromiseResolver(promise))
                    )
                }
            } else {
                rejectPromise(promise)
            }
        }
    }

    @ReactMethod
    fun shareData(reactTag: Int, sharePackage: String?, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val msg =
                try {
                    Jsonable.fromJson(sharePackage, SharingDataMessage::class.java)
                } catch (e: Exception) {
                    null
                }

            // The checks match showSharingPanel, but the message type is SharingDataMessage and
            // the provider's share method is called.
            if (currentActivity != null && isMatchingReactTag(reactTag) && msg != null) {
                getHelper()?.let { helper ->
                    helper.provider.share(
                        currentActivity!!,
                        msg,
                        ShareDataCallback(PromiseResolver(promise))
                    )
                }
            } else {
                rejectPromise(promise)
            }
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Builds the helper from the provider passed to this module's constructor.
     */
    override fun initHelper(activityHolder: ActivityHolder?): RNShareHelper {
        return RNShareHelper(provider)
    }
}
