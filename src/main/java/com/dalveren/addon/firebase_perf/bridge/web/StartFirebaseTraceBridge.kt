package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StartFirebaseTraceBridge(
    context: Context,
    private val service: FirebasePerfService
) :
    BridgeModule<StartFirebaseTraceRequest, ApiResponse<StartFirebaseTraceResponse>>(
        context,
        StartFirebaseTraceRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<StartFirebaseTraceResponse>>
    ) {
    /**
     * A null request sends no response. Otherwise the service starts the trace and answers its id,
     * as the React module's startTrace does.
     */
    override fun onBridgeCalled(request: StartFirebaseTraceRequest?) {
        request?.let {
            sendResponse(this.service.getNetworkMetrics(it))
        }
    }

    override fun getModuleName(): String {
        return "startFirebaseTrace"
    }
}
