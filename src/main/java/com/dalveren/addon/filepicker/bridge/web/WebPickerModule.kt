/*
 * Serves the web bridge call named "pickFile". It validates the decoded FilePickerRequest and, if
 * valid, asks the FilePicker to pick files. Results return through a WebPickerListener that calls
 * sendResponse on this module.
 */
package com.dalveren.addon.filepicker.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FilePickerRequest
import com.dalveren.addon.filepicker.proto.FilePickerResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The unchecked cast lets the raw ApiResponse class stand in for the generic response type the
 * base class expects.
 */
@Suppress("UNCHECKED_CAST")
internal class WebPickerModule(
    context: Context,
    private val provider: FilePicker
) : BridgeModule<FilePickerRequest, ApiResponse<FilePickerResponse>>(
    context, FilePickerRequest::class.java, ApiResponse::class.java as Class<ApiResponse<FilePickerResponse>>
) {
    override fun getModuleName(): String {
        return "pickFile"
    }

    override fun onBridgeCalled(data: FilePickerRequest?) {
        if (data == null || !data.hasFileTypes) {
            sendResponse(ApiResponse.withErrorMessage("Invalid request data"))
            return
        }

        // The bridge context must be an Activity, otherwise this cast throws ClassCastException.
        val activity = context as Activity
        // The !! relies on hasFileTypes having been true above.
        val types = data.fileTypes!!
        provider.pickFiles(activity, types, data.multipleSelection, WebPickerListener(this))
    }
}
