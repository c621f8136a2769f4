package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent keys stay null. Gson's default settings leave null fields
 * out of serialized JSON.
 */
data class LocationInfo(
        @SerializedName("base") val base: Int? = null,
        @SerializedName("longitude") val longitude: Long? = null,
        @SerializedName("latitude") val latitude: Long? = null,
        @SerializedName("location_timestamp") val locationTimestamp: Int? = null,
        @SerializedName("location_permission") val locationPermission: Boolean? = null,
        @SerializedName("location_service") val locationService: Boolean? = null,
        @SerializedName("altitude") val altitude: Long? = null
)
