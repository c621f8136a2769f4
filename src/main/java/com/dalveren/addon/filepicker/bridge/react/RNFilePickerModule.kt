/*
 * Lets JavaScript open a file picker from the top screen and receives the activity result for it.
 * pickFile checks the caller's react tag and parses params into a FilePickerRequest. It then posts
 * a PickerRunnable on the UI thread with the current activity, this module and a PromiseResolver.
 * When the picker activity returns, onActivityResult forwards the result to the helper's
 * filePicker. All failure paths in pickFile resolve the promise with a serialized ApiResponse
 * error instead of rejecting it. initHelper delegates helper creation to the injected factory.
 */
package com.dalveren.addon.filepicker.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNFilePickerModule.NAME)
class RNFilePickerModule(
    ctx: ReactApplicationContext,
    private val factory: RNFilePickerHelper.HelperFactory
) : ReactBaseActivityResultModule<RNFilePickerHelper?>(ctx) {

    override fun getName() = NAME

    override fun initHelper(activityHolder: ActivityHolder): RNFilePickerHelper {
        return factory.createHelper(activityHolder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper type is nullable, and a result that arrives while no helper is set is
        // ignored.
        val helper = helper
        if (helper == null) return

        // currentActivity is passed as it stands and may be null at this point.
        helper.filePicker.onActivityResult(currentActivity, requestCode, resultCode, data)
    }

    /**
     * New intents are ignored by this module.
     */
    override fun onNewIntent(intent: Intent) {}

    @ReactMethod
    fun pickFile(reactTag: Int, params: String, promise: Promise) {
        // A call for another view's tag resolves with an error.
        if (!isMatchingReactTag(reactTag)) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        val resolver = PromiseResolver<ApiResponse<*>>(promise)
        try {
            val request = Jsonable.fromJson(params, FilePickerRequest::class.java)
            // A request that parses to null or has no file types stops here, before any UI work is
            // posted.
            if (request == null || !request.hasFileTypes) {
                val result = ApiResponse.withErrorMessage<Jsonable>("Invalid request data")
                resolver.promise.resolve(JsonConfig.gson.toJson(result))
                return
            }
            val activity = currentActivity
            // Without a current activity there is nothing to launch the picker from, so the
            // promise resolves with an empty error.
            if (activity != null) {
                UiThreadUtil.runOnUiThread(PickerRunnable(activity, this, request, resolver))
            } else {
                val result = ApiResponse.emptyError<Jsonable>()
                resolver.promise.resolve(JsonConfig.gson.toJson(result))
            }
        } catch (e: Exception) {
            // Exceptions from parsing or posting become an error response, and a null message
            // becomes "".
            val result = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            resolver.promise.resolve(JsonConfig.gson.toJson(result))
        }
    }

    companion object {
        const val NAME = "GAFilePicker"
    }
}
