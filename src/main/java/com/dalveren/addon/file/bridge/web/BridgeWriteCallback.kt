/*
 * Adapts a file callback to a write responder: a success message is sent as FileResponse data, and
 * an error code and message are sent as an ApiResponse error.
 */
package com.dalveren.addon.file.bridge.web

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileResponse

class BridgeWriteCallback(val responder: WriteResponder) : FileCallback() {
    override fun onSuccess(successMessage: String) {
        responder.sendResponse(ApiResponse.withData(FileResponse(successMessage)))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        responder.sendResponse(ApiResponse.withError<Jsonable>(errorCode, errorMessage))
    }
}
