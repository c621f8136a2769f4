/*
 * Turns file-picker callbacks into a resolved React promise holding Gson JSON of an ApiResponse.
 */
package com.dalveren.addon.filepicker.bridge.react

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.filepicker.proto.FilePickerResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

internal class RNFilePickerListener(
    private val promise: PromiseResolver<ApiResponse<*>>
) : FilePickerCallback {
    /**
     * Picked files are wrapped in a FilePickerResponse as the response data.
     */
    override fun onFilesPicked(files: List<FileData>) {
        val result = ApiResponse.withData(FilePickerResponse(files))
        promise.promise.resolve(JsonConfig.gson.toJson(result))
    }

    /**
     * The errorCode is dropped, so only the message reaches JavaScript, and the promise is
     * resolved rather than rejected.
     */
    override fun onError(errorCode: Int, message: String) {
        val result = ApiResponse.withErrorMessage<Jsonable>(message)
        promise.promise.resolve(JsonConfig.gson.toJson(result))
    }
}
