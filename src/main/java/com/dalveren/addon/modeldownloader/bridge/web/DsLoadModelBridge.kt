/*
 * Web bridge named dsLoadModel that sends back the service's cancelDownload result for each typed
 * request.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import android.content.Context

class DsLoadModelBridge(
    context: Context,
    val provider: ModelDownloaderService
): BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java
) {

    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        // cancelDownload gets only the request; the context given to the constructor is not
        // passed, matching the React module's loadModel.
        sendResponse(provider.cancelDownload(request))
    }

    override fun getModuleName(): String {
        return "dsLoadModel"
    }
}
