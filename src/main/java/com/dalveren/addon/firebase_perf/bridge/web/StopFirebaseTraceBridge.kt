/*
 * Exposes a bridge call named stopFirebaseTrace that hands a decoded StopFirebaseTraceRequest to
 * the service's updateTrace and sends back its ApiResponse; in FirebasePerfProviderImpl, that call
 * stops the trace and drops its id.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StopFirebaseTraceBridge(
    context: Context,
    private val service: FirebasePerfService
) :
    BridgeModule<StopFirebaseTraceRequest, ApiResponse<Jsonable>>(
        context,
        StopFirebaseTraceRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {
    override fun onBridgeCalled(request: StopFirebaseTraceRequest?) {
        // When the request is null, nothing is sent back to the caller.
        request?.let {
            sendResponse(this.service.updateTrace(it))
        }
    }

    override fun getModuleName(): String {
        return "stopFirebaseTrace"
    }
}
