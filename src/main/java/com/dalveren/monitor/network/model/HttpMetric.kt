package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

/** The timings and outcome of one okhttp call, as the event listener records them. */
class HttpMetric : HttpMetricsData() {
    @JvmField @SerializedName("request_id") var requestId: String? = null
    @JvmField @SerializedName("request_url") var requestUrl: String? = null
    @JvmField @SerializedName("remote_ip") var remoteIp: String? = null
    @JvmField @SerializedName("network_operator") var networkOperator: String? = null
    @JvmField @SerializedName("success") var success: Boolean = false
    @JvmField @SerializedName("status_code") var statusCode: Int = 0
    @JvmField @SerializedName("dns_start_time") var dnsStartTime: Long = 0
    @JvmField @SerializedName("dns_end_time") var dnsEndTime: Long = 0
    @JvmField @SerializedName("connect_start_time") var connectStartTime: Long = 0
    @JvmField @SerializedName("connect_end_time") var connectEndTime: Long = 0
    @JvmField @SerializedName("secure_connection_start_time") var secureConnectionStartTime: Long = 0
    @JvmField @SerializedName("secure_connection_end_time") var secureConnectionEndTime: Long = 0
    @JvmField @SerializedName("request_headers_start_time") var requestHeadersStartTime: Long = 0
    @JvmField @SerializedName("request_end_time") var requestEndTime: Long = 0
    @JvmField @SerializedName("response_headers_start_time") var responseHeadersStartTime: Long = 0
    @JvmField @SerializedName("response_end_time") var responseEndTime: Long = 0
    @JvmField @SerializedName("response_bytes") var responseBytes: Long = 0
    @JvmField @SerializedName("response_headers") var responseHeaders: HashMap<String, String>? = null
}
