/*
 * Gson-mapped request naming a trace id and the metric name and long value that startTrace stores
 * on that trace.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class PutFirebaseTraceMetricRequest(
    @SerializedName("traceId") var traceId: String?,
    @SerializedName("metricName") var metricName: String?,
    @SerializedName("metricValue") var metricValue: Long
)
