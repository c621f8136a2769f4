package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileWriteRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "writeFile": writes the data to the file opened under the id.
 */
class WriteResponder(context: Context, private val fileHandler: FileHandler) :
    BridgeModule<FileWriteRequest, ApiResponse<*>>(context, FileWriteRequest::class.java, ApiResponse::class.java as Class<ApiResponse<*>>) {

    override fun getModuleName(): String = "writeFile"

    override fun onBridgeCalled(request: FileWriteRequest?) {
        val id = request?.id ?: return BridgeWriteCallback(this).onError(1, "write request requires id and data")
        val data = request.data ?: return BridgeWriteCallback(this).onError(1, "write request requires id and data")
        fileHandler.write(id, data, BridgeWriteCallback(this))
    }
}
