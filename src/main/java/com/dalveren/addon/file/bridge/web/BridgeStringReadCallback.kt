/*
 * Adapts a file callback to a string-read responder: the characters read are sent as
 * FileReadResponse data, and an error code and message are sent as an ApiResponse error.
 */
package com.dalveren.addon.file.bridge.web

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileReadResponse

class BridgeStringReadCallback(val responder: StringReadResponder): FileCallback() {
    override fun onSuccess(stringRead: String) {
        responder.sendResponse(ApiResponse.withData(FileReadResponse(stringRead)))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        responder.sendResponse(ApiResponse.withError<Jsonable>(errorCode, errorMessage))
    }
}
