/*
 * Exposes stopping shake detection to the web bridge as stopShakeDetection. It answers with
 * success or error according to the provider's stopDetection result. It reuses the start request
 * type only as its payload class, and the request's fields are never read.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class StopShakeDetectionBridge(context: Context, private val provider: ShakeDetectionProvider) :
        BridgeModule<StartShakeDetectionRequest, DataResponse<Jsonable>>(
                context,
                StartShakeDetectionRequest::class.java,
                DataResponse::class.java as Class<DataResponse<Jsonable>>
        ) {

    override fun getModuleName(): String {
        return "stopShakeDetection"
    }

    override fun onBridgeCalled(data: StartShakeDetectionRequest?) {
        // A null payload sends no response, even though stopping needs no data from it.
        data?.let {
            val response: DataResponse<Jsonable> =
                    if (provider.stopDetection()) {
                        DataResponse.success()
                    } else {
                        DataResponse.error()
                    }

            sendResponse(response)
        }
    }
}
