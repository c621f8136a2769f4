/*
 * Handles the web bridge call copyTextToClipboard: it copies the request text through the
 * ClipboardProvider and answers with an empty success or error ApiResponse.
 */
package com.dalveren.addon.clipboard.bridge.web

import android.content.Context
import com.dalveren.addon.clipboard.ClipboardProvider
import com.dalveren.addon.clipboard.proto.ClipboardRequest
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ClipboardWebBridge(context: Context, private val provider: ClipboardProvider) :
    BridgeModule<ClipboardRequest, ApiResponse<Jsonable>>(
        context,
        ClipboardRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {

    override fun onBridgeCalled(model: ClipboardRequest?) {
        val requestInfo: ClipboardRequest? = model as ClipboardRequest?
        sendResponse(
            if (requestInfo?.text != null && provider.copyText(requestInfo.text)) {
                ApiResponse.emptySuccess()
            } else {
                ApiResponse.emptyError()
            }
        )
    }

    override fun getModuleName(): String = "copyTextToClipboard"
}
