/*
 * Gson-mapped request whose traceName names the new trace and also prefixes its generated id.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StartFirebaseTraceRequest(
    @SerializedName("traceName") val traceName: String,
    @SerializedName("useNameAsId") val useNameAsId: Boolean
)
