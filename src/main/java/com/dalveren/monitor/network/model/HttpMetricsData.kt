package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/**
 * A performance record sent as the data of an http metric event (type 3). Subclasses say which
 * kind of record they are through their data type and subtype.
 */
open class HttpMetricsData {
    @SerializedName("timestamp")
    @JvmField
    var timestamp: Long = System.currentTimeMillis()

    @SerializedName("data_type")
    private var dataType: Int = 1

    /** 1 for an http call's metrics. */
    open fun getDataType(): Int = dataType

    open fun getSubtype(): Int = 0
}
