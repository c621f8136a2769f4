/*
 * Handles the "downloadFile" bridge call. It checks the request, then hands the download to the
 * downloader, with a listener that sends the outcome back through this module.
 */
package com.dalveren.addon.filedownloader.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.addon.filedownloader.impl.FileDownloaderImpl
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class FileDownloadBridge(
    context: Context,
    private val provider: FileDownloaderCallbacks
) : BridgeModule<FileDownloadRequest, ApiResponse<Jsonable>>(
    context,
    FileDownloadRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {
    /**
     * A missing request and a request without a url both take the error branch.
     */
    override fun onBridgeCalled(request: FileDownloadRequest?) {
        // Returns error code 3 and stops before any download work starts.
        if (request?.url == null) {
            sendResponse(ApiResponse.withError(3, "Url is required"))
            return
        }

        (context as? Activity)?.let {
            (provider as FileDownloaderImpl).download(it, request, true, BridgeResponseListener(this))
        }
    }

    /**
     * This name is how the bridge routes calls to this module.
     */
    override fun getModuleName(): String {
        return "downloadFile"
    }
}
