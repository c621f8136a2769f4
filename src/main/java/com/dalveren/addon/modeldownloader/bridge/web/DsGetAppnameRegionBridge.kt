/*
 * Web bridge named dsGetAppnameRegion that replies with the service's listModels result for the
 * context.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DsGetAppnameRegionBridge(
    context: Context,
    val provider: ModelDownloaderService
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java
) {

    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        // The incoming request is ignored because listModels takes only the context, so every call
        // gets the same kind of answer whatever its fields hold.
        sendResponse(provider.listModels(context))
    }

    override fun getModuleName(): String {
        return "dsGetAppnameRegion"
    }
}
