/*
 * Forwards file-picker callbacks to the web bridge as ApiResponse objects. Unlike the React
 * listener, it keeps the error code.
 */
package com.dalveren.addon.filepicker.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.filepicker.proto.FilePickerResponse

internal class WebPickerListener(private val module: WebPickerModule) : FilePickerCallback {
    override fun onFilesPicked(files: List<FileData>) {
        module.sendResponse(ApiResponse.withData(FilePickerResponse(files)))
    }

    override fun onError(errorCode: Int, message: String) {
        module.sendResponse(ApiResponse.withError(errorCode, message))
    }
}
