/*
 * Response from getNetworkMetrics carrying the generated id, serialized under the key traceId.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class StartFirebaseTraceResponse(
    @SerializedName("traceId") val traceId: String
) : Jsonable()
