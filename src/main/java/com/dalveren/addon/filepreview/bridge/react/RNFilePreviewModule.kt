/*
 * Exposes a React Native method that opens a file preview screen from JSON parameters. initHelper
 * wraps the holder's context in a FilePreviewHost. previewFile reads that host back from the
 * helper to build and start an Intent for FilePreviewActivity_. Results and errors alike resolve
 * the promise with a JSON ApiResponse string rather than rejecting it.
 */
package com.dalveren.addon.filepreview.bridge.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filepreview.FilePreviewProvider
import com.dalveren.addon.filepreview.proto.FilePreviewRequest
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.app.ui.filepreview.FilePreviewHost
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNFilePreviewModule.NAME)
class RNFilePreviewModule(
    reactContext: ReactApplicationContext,
    private val factory: FilePreviewProvider.Factory
) : ReactBaseModule<RNFilePreviewModule.FilePreviewHelper?>(reactContext) {

    companion object {
        /**
         * JavaScript looks this module up by the name that getName returns.
         */
        const val NAME = "GAFilePreview"
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Creates the helper for a given holder and ties the preview host to that holder's context.
     */
    override fun initHelper(host: ActivityHolder): FilePreviewHelper {
        val context = host.context
        return FilePreviewHelper(FilePreviewHost(context))
    }

    class FilePreviewHelper(val provider: FilePreviewProvider): BaseHelper()

    @ReactMethod
    fun previewFile(reactTag: Int, params: String?, promise: Promise) {
        /**
         * Calls whose reactTag belongs to another screen resolve with an error.
         */
        if (!isMatchingReactTag(reactTag)) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        try {
            val request = Jsonable.fromJson(params, FilePreviewRequest::class.java)
            if (request?.url == null) {
                val response = ApiResponse.withErrorMessage<Jsonable>("Request object or URL is null")
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }

            helper?.let {
                val uri = request.url
                val fileName = request.fileName
                // The cast expects a helper built by initHelper. Any other provider type throws
                // ClassCastException, which the catch below turns into an error response.
                val host = it.provider as FilePreviewHost
                val context = host.context
                val intent = Intent(context, FilePreviewActivity_::class.java)
                // Renaming these keys changes which extras the launched activity receives.
                intent.putExtra("uri", uri)
                intent.putExtra("fileName", fileName)
                // Activities launch with no request code; other contexts use a plain start
                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
                // Success is reported once the launch is requested, not when the preview closes.
                promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
            }
        } catch (e: Exception) {
            // A null exception message becomes an empty error message.
            val response = ApiResponse.withErrorMessage<Jsonable>(e.message ?: "")
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }
}
