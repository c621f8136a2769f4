/*
 * Web bridge named dsDownloadAllModels that forwards each typed request, with the context, to the
 * service's updateModel and returns its response.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DsDownloadAllModelsBridge(
    context: Context,
    val provider: ModelDownloaderService
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java
) {

    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        // The request and response classes given to BridgeModule fix the types; updateModel's
        // result is sent back as is through sendResponse.
        sendResponse(provider.updateModel(context, request))
    }

    override fun getModuleName(): String {
        return "dsDownloadAllModels"
    }
}
