package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.HttpMetricsData

/**
 * Report internal storage usage to server
 */
internal data class InternalStorageUsageReport(

        @SerializedName("subtype")
        private val subtype: Int = 3,
        @SerializedName("payload")
        private val payload: List<SimpleFileSnapshot>,
        @SerializedName("userActivateTime")
        private val userActivateTime: Int,
        @SerializedName("basePath")
        private val basePath: String,
        @SerializedName("cacheSize")
        private val cacheSize: Long,
        @SerializedName("userDataSize")
        val userDataSize: Long

) : HttpMetricsData() {

    /**
     * Returns the subtype field, whose serialized default is 3.
     */
    override fun getSubtype() = subtype
}
