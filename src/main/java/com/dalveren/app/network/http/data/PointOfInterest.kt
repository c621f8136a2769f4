/*
 * Describes a circular geofenced place for a business, read from JSON.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude give the circle's center, and radiusInMeters its extent.
 */
data class PointOfInterest(
    @SerializedName("business_id")
    val businessId: Int,
    @SerializedName("geo_fencing_id")
    val geofenceId: Int,
    @SerializedName("place_center_lat")
    val latitude: Double,
    @SerializedName("place_center_lng")
    val longitude: Double,
    @SerializedName("circle_radius")
    val radiusInMeters: Int
)
