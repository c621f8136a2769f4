/*
 * Sends an open result to its responder: the stream id and file path go out together as
 * FileOpenResponse data, and a failure goes out as an ApiResponse error with its code.
 */
package com.dalveren.addon.file.bridge.web

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.proto.FileOpenCallback
import com.dalveren.addon.file.proto.FileOpenResponse

class BridgeOpenFileCallback(val responder: OpenFileResponder) : FileOpenCallback() {
    override fun onSuccess(id: String, pathToFile: String) {
        responder.sendResponse(ApiResponse.withData(FileOpenResponse(id, pathToFile)))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        responder.sendResponse(ApiResponse.withError<Jsonable>(errorCode, errorMessage))
    }
}
