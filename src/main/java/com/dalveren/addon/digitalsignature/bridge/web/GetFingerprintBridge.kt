/*
 * Gives the web layer the provider's device fingerprint. A call with no request body asks the
 * provider for the fingerprint and replies with it inside an ApiResponse, or with error code 2 if
 * anything throws. Unlike the other bridges here, it does not check provider availability first.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.FingerprintResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetFingerprintBridge(
    context: Context,
    val provider: DigitalSignatureProvider
) : BridgeModule<Void, ApiResponse<FingerprintResponse>>(
    context,
    Void::class.java,
    ApiResponse::class.java as Class<ApiResponse<FingerprintResponse>>
) {

    override fun onBridgeCalled(request: Void?) {
        try {
            val fingerprint = provider.getDeviceFingerprint(context)
            sendResponse(ApiResponse.withData(FingerprintResponse(fingerprint)))
        } catch (e: Exception) {
            sendResponse(ApiResponse.withError(2, ""))
        }
    }

    /**
     * The name the web side uses to call this module.
     */
    override fun getModuleName(): String = "getDeviceFingerprint"
}
