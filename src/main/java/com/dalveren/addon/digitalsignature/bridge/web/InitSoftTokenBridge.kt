/*
 * Sets up a soft token for a session id sent by the web layer. After the availability check, the
 * session id must be present. The provider's initSoftToken result is then checked, and the reply
 * is InitSoftTokenResponse with success true and the token. Each failure sends error code 2, with
 * a message for a missing session id or an empty result.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class InitSoftTokenBridge(
    context: Context,
    val provider: DigitalSignatureProvider
) : BridgeModule<InitSoftTokenRequest, ApiResponse<InitSoftTokenResponse>>(
    context,
    InitSoftTokenRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<InitSoftTokenResponse>>
) {

    override fun onBridgeCalled(request: InitSoftTokenRequest?) {
        try {
            if (!provider.isAvailable(context)) {
                sendResponse(ApiResponse.emptyError())
                return
            }

            // A null request and a request whose sessionId is null both end here, before the
            // provider is called.
            val sessionId = request?.sessionId ?: run {
                sendResponse(ApiResponse.withError(2, "Session ID missing"))
                return
            }

            val token = provider.initSoftToken(sessionId)
            // Null and empty results both count as failure. For example, a result of "" produces
            // the error rather than a success reply with an empty token.
            if (token.isNullOrEmpty()) {
                sendResponse(ApiResponse.withError(2, "Init soft-token failed"))
            } else {
                sendResponse(ApiResponse.withData(InitSoftTokenResponse(true, token)))
            }
        } catch (e: Exception) {
            sendResponse(ApiResponse.withError(2, ""))
        }
    }

    override fun getModuleName(): String = "initSoftToken"
}
