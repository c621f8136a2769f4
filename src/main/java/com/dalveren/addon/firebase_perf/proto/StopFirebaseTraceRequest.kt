/*
 * Gson-mapped request carrying the id of the trace that updateTrace stops and removes.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StopFirebaseTraceRequest(
    @SerializedName("traceId") var traceId: String?
)
