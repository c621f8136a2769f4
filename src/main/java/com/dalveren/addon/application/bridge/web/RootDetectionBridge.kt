/*
 * Bridge module that answers every call with a success response carrying the provider's emulator
 * check for this bridge's context.
 */
package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.application.proto.DetectionResponse
import com.dalveren.react.sdk.bridge.protocol.Mmu1at0rDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class RootDetectionBridge(context: Context, private val provider: ApplicationProvider)
    : BridgeModule<Mmu1at0rDetectionRequest, DataResponse<DetectionResponse>>(
        context,
        Mmu1at0rDetectionRequest::class.java,
        DataResponse::class.java as Class<DataResponse<DetectionResponse>>) {

    override fun onBridgeCalled(data: Mmu1at0rDetectionRequest?) {
        // The request payload is never read, so a null request still gets an answer. The response
        // is always a success, and a detected emulator shows only in its payload.
        sendResponse(DataResponse.success(DetectionResponse(provider.isEmulator(context))))
    }

    override fun getModuleName(): String = "is3mu1at0r"
}
