/*
 * Exposes starting shake detection to the web bridge under the name startShakeDetection. A
 * non-null request goes to the provider together with a ShakeCallback built from this module. The
 * provider's boolean result becomes a success or error DataResponse. Detection is also stopped
 * when the module is destroyed or its view is hidden.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class StartShakeDetectionBridge(context: Context, private val provider: ShakeDetectionProvider) :
        BridgeModule<StartShakeDetectionRequest, DataResponse<Jsonable>>(
                context,
                StartShakeDetectionRequest::class.java,
                DataResponse::class.java as Class<DataResponse<Jsonable>>
        ) {

    override fun getModuleName(): String {
        return "startShakeDetection"
    }

    override fun onBridgeCalled(data: StartShakeDetectionRequest?) {
        // A null request sends no response at all.
        data?.let {
            val response: DataResponse<Jsonable> =
                    if (provider.startDetection(data, ShakeCallback(this))) {
                        DataResponse.success()
                    } else {
                        DataResponse.error()
                    }

            sendResponse(response)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        provider.stopDetection()
    }

    /**
     * Hiding the view stops detection too, so it does not wait for onDestroy.
     */
    override fun onHideView() {
        super.onHideView()
        provider.stopDetection()
    }
}
