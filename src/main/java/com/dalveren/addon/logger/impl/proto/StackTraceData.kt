/*
 * Gson-mapped holder for a single stack trace string, possibly null.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

internal data class StackTraceData(
    @SerializedName("trace")
    val trace: String?
)
