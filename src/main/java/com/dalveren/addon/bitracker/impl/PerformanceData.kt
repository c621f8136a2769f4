/*
 * Wraps a performance subtype and its JSON payload as an HttpMetricsData record, serialized under
 * the keys subtype and payload, so that PerformanceTracker can submit it.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.HttpMetricsData

class PerformanceData(
    @SerializedName("subtype") private val subtype: Int,
    @SerializedName("payload") private val payload: JsonObject
) : HttpMetricsData() {

    override fun getDataType(): Int = 2
}
