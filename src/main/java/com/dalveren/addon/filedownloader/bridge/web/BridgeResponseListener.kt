/*
 * Forwards each download result to the bridge that started the download, so the result is sent
 * back as that bridge call's response.
 */
package com.dalveren.addon.filedownloader.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks

class BridgeResponseListener(val bridge: FileDownloadBridge) : FileDownloaderCallbacks.DownloadCallback {
    override fun onResult(result: ApiResponse<Jsonable>) {
        bridge.sendResponse(result)
    }
}
