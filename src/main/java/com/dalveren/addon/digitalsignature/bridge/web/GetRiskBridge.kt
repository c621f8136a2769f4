/*
 * Starts a risk query for the web layer. If the provider is unavailable, an empty error is sent at
 * once. Otherwise the work runs through ThreadUtils, so onBridgeCalled returns before any risk
 * data exists. Any exception thrown while checking availability or starting the task is reported
 * as error code 2 with an empty message.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.RiskResponse
import com.dalveren.react.sdk.util.ThreadUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetRiskBridge(
    context: Context,
    val provider: DigitalSignatureProvider
) : BridgeModule<Void, ApiResponse<RiskResponse>>(
    context,
    Void::class.java,
    ApiResponse::class.java as Class<ApiResponse<RiskResponse>>
) {

    override fun onBridgeCalled(request: Void?) {
        try {
            if (!provider.isAvailable(context)) {
                sendResponse(ApiResponse.emptyError())
                return
            }
            // No reply is sent here on success. The bridge itself is handed to
            // DigitalSignatureTask, which runs through ThreadUtils.
            ThreadUtils.execute(DigitalSignatureTask(this))
        } catch (e: Exception) {
            sendResponse(ApiResponse.withError(2, ""))
        }
    }

    /**
     * The name the web side uses to call this module; the response type declared above is
     * ApiResponse of RiskResponse.
     */
    override fun getModuleName(): String = "getRisk"
}
