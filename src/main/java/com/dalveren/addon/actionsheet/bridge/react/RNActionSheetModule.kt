/*
 * Exposes a promise-based showActionSheet to JavaScript. The JSON request is parsed on the calling
 * thread, then the UI thread checks the tag, the helper and the request before asking the helper's
 * provider to show the sheet. The promise is handed to ReactActionSheetCallback through a
 * PromiseResolver, so once the sheet is shown that callback settles it; every failed check rejects
 * it instead.
 */
package com.dalveren.addon.actionsheet.bridge.react

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNActionSheetModule.MODULE_NAME)
class RNActionSheetModule(
    private val reactContext: ReactApplicationContext,
    private val provider: ActionSheetProvider
) : ReactBaseModule<ActionSheetHelper>(reactContext) {

    companion object {
        /**
         * JavaScript reaches this module under this name, which getName returns.
         */
        const val MODULE_NAME = "GAActionSheet"
    }

    @ReactMethod
    fun showActionSheet(reactTag: Int, json: String?, promise: Promise) {
        val request: ActionSheetRequest? = Jsonable.fromJson(json, ActionSheetRequest::class.java)

        UiThreadUtil.runOnUiThread {
            // If the tag does not match, there is no helper, or the check below fails, nothing is
            // shown and the promise is rejected.
            if (isMatchingReactTag(reactTag)) {
                helper?.let {
                    val promiseResolver = PromiseResolver<ActionSheetResponse>(promise)
                    val activity: Activity? = it.activityHolder?.context
                    // Only show the sheet when there is an activity and at least one item
                    if (activity != null && request != null && !request.items.isNullOrEmpty()) {
                        // The returned dialog is not kept here, so this module never dismisses it
                        // itself.
                        it.provider.show(activity, request, ReactActionSheetCallback(promiseResolver))
                    } else {
                        promise.reject("E_ACTION_SHEET", "Action sheet could not be shown")
                    }
                } ?: promise.reject("E_ACTION_SHEET", "Action sheet could not be shown")
            } else {
                promise.reject("E_ACTION_SHEET", "Action sheet could not be shown")
            }
        }
    }

    override fun initHelper(activityHolder: ActivityHolder?): ActionSheetHelper {
        // Each helper pairs the given activity holder with the same provider this module got from
        // the package, and showActionSheet later uses that provider.
        return ActionSheetHelper(activityHolder, provider)
    }

    override fun getName() = MODULE_NAME

}
