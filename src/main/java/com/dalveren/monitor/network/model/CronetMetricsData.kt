/*
 * Holds one request's network timings, remote IP, status code, received byte count, result text
 * and response headers. Each field's serialized name is pinned by @SerializedName to match its
 * property name. Every field is nullable and defaults to null, so a record can be built or parsed
 * with any subset present, and readers must handle missing values.
 */
package com.dalveren.monitor.network.model

import com.google.gson.annotations.SerializedName

data class CronetMetricsData(
    @SerializedName("requestURL")
    val requestURL: String? = null,
    @SerializedName("domainLookupStartTime")
    val domainLookupStartTime: Long? = null,
    @SerializedName("domainLookupEndTime")
    val domainLookupEndTime: Long? = null,
    @SerializedName("remoteIP")
    val remoteIP: String? = null,
    @SerializedName("connectStartTime")
    val connectStartTime: Long? = null,
    @SerializedName("connectEndTime")
    val connectEndTime: Long? = null,
    @SerializedName("secureConnectionStartTime")
    val secureConnectionStartTime: Long? = null,
    @SerializedName("secureConnectionEndTime")
    val secureConnectionEndTime: Long? = null,
    @SerializedName("requestStartTime")
    val requestStartTime: Long? = null,
    @SerializedName("requestEndTime")
    val requestEndTime: Long? = null,
    @SerializedName("responseStartTime")
    val responseStartTime: Long? = null,
    @SerializedName("responseEndTime")
    val responseEndTime: Long? = null,
    @SerializedName("taskBytesReceived")
    val taskBytesReceived: Long? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("receiveResult")
    val receiveResult: String? = null,
    @SerializedName("responseHeader")
    val responseHeader: Map<String, String>? = null
)
