/*
 * Web bridge named dsInitDownloader that sends back the service's verifyModel result for each
 * typed request.
 */
package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import java.io.IOException

class DsInitDownloaderBridge(
    context: Context,
    val provider: ModelDownloaderService
) : BridgeModule<ModelDownloaderRequest, ModelDownloaderResponse>(
    context,
    ModelDownloaderRequest::class.java,
    ModelDownloaderResponse::class.java
) {

    /**
     * An IOException from verifyModel is declared, not caught, so it propagates out of
     * onBridgeCalled and no response is sent. The React module instead turns it into a rejection.
     */
    @Throws(IOException::class)
    override fun onBridgeCalled(request: ModelDownloaderRequest) {
        sendResponse(provider.verifyModel(context, request))
    }

    override fun getModuleName(): String {
        return "dsInitDownloader"
    }
}
