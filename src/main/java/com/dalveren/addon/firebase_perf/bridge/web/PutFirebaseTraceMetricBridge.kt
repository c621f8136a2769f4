/*
 * Exposes a bridge call named putFirebaseTraceMetric that passes a decoded
 * PutFirebaseTraceMetricRequest to the service's startTrace and sends back its ApiResponse; in
 * FirebasePerfProviderImpl, that call records a metric on a trace that was already started.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class PutFirebaseTraceMetricBridge(
    context: Context,
    private val service: FirebasePerfService
) :
    BridgeModule<PutFirebaseTraceMetricRequest, ApiResponse<Jsonable>>(
        context,
        PutFirebaseTraceMetricRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ) {
    override fun onBridgeCalled(request: PutFirebaseTraceMetricRequest?) {
        // A null request sends no response at all, so the caller gets neither success nor error.
        request?.let {
            sendResponse(this.service.startTrace(it))
        }
    }

    override fun getModuleName(): String {
        return "putFirebaseTraceMetric"
    }
}
