/*
 * Web bridge named dsDownloadModel that forwards each typed request with the context to the
 * service's downloadModel and sends back the response.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DsDownloadModelBridge(
    context: Context,
    val provider: ModelDownloaderService
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java
) {

    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        // This is the same provider call the React module's downloadModel makes, so both entry
        // points share one behavior.
        sendResponse(provider.downloadModel(context, request))
    }

    override fun getModuleName(): String {
        return "dsDownloadModel"
    }
}
