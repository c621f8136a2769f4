/*
 * Returns a soft token for a user id sent by the web layer. Calls are refused with an empty error
 * when the provider is unavailable. A missing request or uid gets error code 2, and so does any
 * exception. Otherwise the provider's token is sent wrapped in SoftTokenResponse.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.SoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.SoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetSoftTokenBridge(
    context: Context,
    val provider: DigitalSignatureProvider
) : BridgeModule<SoftTokenRequest, ApiResponse<SoftTokenResponse>>(
    context,
    SoftTokenRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<SoftTokenResponse>>
) {

    override fun onBridgeCalled(request: SoftTokenRequest?) {
        try {
            if (!provider.isAvailable(context)) {
                sendResponse(ApiResponse.emptyError())
                return
            }

            // The elvis branch catches a null request or a null uid. The return inside run leaves
            // onBridgeCalled, so no second response is sent below.
            val softToken = request?.uId?.let {
                provider.getSoftToken(it)
            } ?: run {
                sendResponse(ApiResponse.withError(2, ""))
                return
            }
            sendResponse(ApiResponse.withData(SoftTokenResponse(softToken)))
        } catch (e: Exception) {
            sendResponse(ApiResponse.withError(2, ""))
        }
    }

    /**
     * The name the web side uses to call this module.
     */
    override fun getModuleName(): String = "getSoftToken"
}
