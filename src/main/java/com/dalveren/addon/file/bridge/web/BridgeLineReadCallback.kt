/*
 * Adapts a file callback to a line-read responder: a line read is sent as FileReadResponse data,
 * and an error code and message are sent as an ApiResponse error.
 */
package com.dalveren.addon.file.bridge.web

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileReadResponse

class BridgeLineReadCallback(val responder: LineReadResponder): FileCallback() {
    override fun onSuccess(lineRead: String) {
        responder.sendResponse(ApiResponse.withData(FileReadResponse(lineRead)))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        responder.sendResponse(ApiResponse.withError<Jsonable>(errorCode, errorMessage))
    }
}
