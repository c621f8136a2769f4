/*
 * Handles the web bridge call named previewFile. It receives a parsed FilePreviewRequest, opens
 * FilePreviewActivity_ with its url and fileName, and answers through sendResponse with an
 * ApiResponse. Each branch of onBridgeCalled sends one response, either an error or a success.
 */
package com.dalveren.addon.filepreview.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filepreview.FilePreviewProvider
import com.dalveren.addon.filepreview.proto.FilePreviewRequest
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.app.ui.filepreview.FilePreviewHost
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class FilePreviewWebBridge(context: Context, val provider: FilePreviewProvider) :
    BridgeModule<FilePreviewRequest, ApiResponse<Jsonable>>(
        context,
        FilePreviewRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {
    override fun getModuleName(): String {
        return "previewFile"
    }

    override fun onBridgeCalled(request: FilePreviewRequest?) {
        // A failure sends an error; a valid request launches the preview and answers success.
        if (request?.url == null) {
            sendResponse(ApiResponse.withErrorMessage("Request object or URL is null"))
        } else {
            // Any provider other than a FilePreviewHost throws ClassCastException here, and
            // nothing in this method catches it.
            val host = provider as FilePreviewHost
            val context = host.context
            val intent = Intent(context, FilePreviewActivity_::class.java)
            intent.putExtra("uri", request.url)
            intent.putExtra("fileName", request.fileName)
            // Activities launch with no request code; other contexts use a plain start
            if (context is Activity) {
                context.startActivityForResult(intent, -1, null)
            } else {
                context.startActivity(intent, null)
            }
            // Sent right after the launch request, before the preview is shown.
            sendResponse(ApiResponse.emptySuccess())
        }
    }
}
