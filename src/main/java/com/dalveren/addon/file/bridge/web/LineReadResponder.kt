package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileReadLineRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "readLine": reads the next line of the file opened under the id.
 */
class LineReadResponder(context: Context, private val fileHandler: FileHandler) :
    BridgeModule<FileReadLineRequest, ApiResponse<*>>(context, FileReadLineRequest::class.java, ApiResponse::class.java as Class<ApiResponse<*>>) {

    override fun getModuleName(): String = "readLine"

    override fun onBridgeCalled(request: FileReadLineRequest?) {
        val id = request?.id ?: return BridgeLineReadCallback(this).onError(1, "readLine request requires id")
        fileHandler.readLine(id, BridgeLineReadCallback(this))
    }
}
