/*
 * Gson-mapped request naming a trace id and the attribute name and value that getConfig puts on
 * that trace.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class PutAttributeRequest(
    @SerializedName("traceId") var traceId: String?,
    @SerializedName("attributeName") var attributeName: String?,
    @SerializedName("attributeValue") var attributeValue: String?
)
