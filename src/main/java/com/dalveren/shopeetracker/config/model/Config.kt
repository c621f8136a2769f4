package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

/** The tracker config fetched from the config url (locale entries already flattened). */
data class Config(
    /** Events sent in one request. */
    @SerializedName("globalBatchSize") val globalBatchSize: Int = 50,
    /** Seconds between scheduled uploads of every type. */
    @SerializedName("globalPeriod") val globalPeriod: Int = 30,
    /** Seconds between config fetches. */
    @SerializedName("fetchRemotePeriod") val fetchRemotePeriod: Int? = null,
    @SerializedName("apmStrategy") val apmStrategy: HttpSendStrategy? = null,
    @SerializedName("apmsStrategy") val apmsStrategy: HttpSendStrategy? = null,
    @SerializedName("datapointStrategy") val datapointStrategy: HttpSendStrategy? = null,
    @SerializedName("realtimeStrategy") val realtimeStrategy: HttpSendStrategy? = null,
    @SerializedName("ubtV4Strategy") val ubtV4Strategy: HttpSendStrategy? = null,
    /** Percent (0-100) of http calls whose metrics are recorded. */
    @SerializedName("httpSamplingRate") val httpSamplingRate: Int = 0,
    /** Regexes of the urls whose metrics are recorded; empty records all. */
    @SerializedName("httpUrlPatterns") val httpUrlPatterns: List<String> = emptyList(),
    /** Response headers copied into http metrics. */
    @SerializedName("apmHttpHeaderKeys") val apmHttpHeaderKeys: Set<String> = emptySet()
)
