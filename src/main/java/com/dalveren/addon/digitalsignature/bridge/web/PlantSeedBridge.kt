/*
 * Passes a seed from the web layer to the provider's plantSeed, together with a uid and a session
 * id. The provider must be available, and all three request fields must be present. The provider's
 * result is wrapped in DigitalSignaturePlantSeedResponse. Missing fields and exceptions both give
 * error code 2 with an empty message.
 */
package com.dalveren.addon.digitalsignature.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest
import com.dalveren.addon.digitalsignature.proto.DigitalSignaturePlantSeedResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class PlantSeedBridge(
    context: Context,
    val provider: DigitalSignatureProvider
) : BridgeModule<PlantSeedRequest, ApiResponse<DigitalSignaturePlantSeedResponse>>(
    context,
    PlantSeedRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DigitalSignaturePlantSeedResponse>>
) {

    override fun onBridgeCalled(request: PlantSeedRequest?) {
        try {
            if (!provider.isAvailable(context)) {
                sendResponse(ApiResponse.emptyError())
                return
            }

            val sessionId = request?.sessionId
            val uId = request?.uId
            val seed = request?.seed
            // A null request makes all three locals null, so it is rejected here too. One missing
            // field is enough to reject the call.
            if (sessionId == null || uId == null || seed == null) {
                sendResponse(ApiResponse.withError(2, ""))
                return
            }

            // Arguments go in the order uid, session id, seed, which differs from the order the
            // fields were read above.
            sendResponse(ApiResponse.withData(DigitalSignaturePlantSeedResponse(provider.plantSeed(uId, sessionId, seed))))
        } catch (e: Exception) {
            sendResponse(ApiResponse.withError(2, ""))
        }
    }

    override fun getModuleName(): String = "plantSeed"
}
