package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileCloseRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "closeFile": closes the file opened under the id.
 */
class SimpleResponder(context: Context, private val fileHandler: FileHandler) :
    BridgeModule<FileCloseRequest, ApiResponse<*>>(context, FileCloseRequest::class.java, ApiResponse::class.java as Class<ApiResponse<*>>) {

    override fun getModuleName(): String = "closeFile"

    override fun onBridgeCalled(request: FileCloseRequest?) {
        val id = request?.id ?: return BridgeMessageCallback(this).onError(1, "close request requires id")
        fileHandler.close(id, BridgeMessageCallback(this))
    }
}
