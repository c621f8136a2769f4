package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/** The http metric event sent to the server: device and app facts around one record. */
class HttpMetricEvent {
    @SerializedName("schema_version") var schemaVersion: String? = null
    @SerializedName("fingerprint") var fingerprint: String? = null
    @SerializedName("locale") var locale: String? = null
    @SerializedName("platform") var platform: String? = null
    @SerializedName("network_status") var networkStatus: Int = 0
    @SerializedName("os") var os: String? = null
    @SerializedName("os_version") var osVersion: String? = null
    @SerializedName("brand") var brand: String? = null
    @SerializedName("model") var model: String? = null
    @SerializedName("app_version") var appVersion: String? = null
    @SerializedName("app_id") var appId: Int = 0
    @SerializedName("user_id") var userId: Long? = null
    @SerializedName("rn_version") var rnVersion: String? = null
    @SerializedName("timestamp") var timestamp: Long = 0
    @SerializedName("data") var data: HttpMetricsData? = null
}
