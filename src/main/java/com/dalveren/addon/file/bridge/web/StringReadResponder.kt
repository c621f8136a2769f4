package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileReadRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "readFile": reads up to length characters of the file opened under the id.
 */
class StringReadResponder(context: Context, private val fileHandler: FileHandler) :
    BridgeModule<FileReadRequest, ApiResponse<*>>(context, FileReadRequest::class.java, ApiResponse::class.java as Class<ApiResponse<*>>) {

    override fun getModuleName(): String = "readFile"

    override fun onBridgeCalled(request: FileReadRequest?) {
        val id = request?.id ?: return BridgeStringReadCallback(this).onError(1, "read request requires id and length")
        val length = request.length ?: return BridgeStringReadCallback(this).onError(1, "read request requires id and length")
        fileHandler.readChars(id, length, BridgeStringReadCallback(this))
    }
}
