/*
 * Carries a list of RAM usage entries as metrics data for upload; getSubtype returns the constant
 * 2, which matches the field's default.
 */
package com.dalveren.app.util.device.memory

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.HttpMetricsData

/**
 * Report RAM snapshot to server
 */
internal data class RAMUsageReport(

        @SerializedName("subtype")
        private val subtype: Int = 2,
        @SerializedName("payload")
        val payload: List<RamUsageEntry>

) : HttpMetricsData() {

    override fun getSubtype() = 2
}
