package com.dalveren.addon.file.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileOpenRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "openFile": opens the named file (mode 0 read, 1 append, 2 overwrite) and answers its id and path. A request without a name or mode is answered with error 1, as in the React module.
 */
class OpenFileResponder(context: Context, private val fileHandler: FileHandler) :
    BridgeModule<FileOpenRequest, ApiResponse<*>>(context, FileOpenRequest::class.java, ApiResponse::class.java as Class<ApiResponse<*>>) {

    override fun getModuleName(): String = "openFile"

    override fun onBridgeCalled(request: FileOpenRequest?) {
        val fileName = request?.fileName ?: return BridgeOpenFileCallback(this).onError(1, "open request requires fileName and accessMode")
        val mode = request.accessMode ?: return BridgeOpenFileCallback(this).onError(1, "open request requires fileName and accessMode")
        fileHandler.open(fileName, mode, BridgeOpenFileCallback(this))
    }
}
