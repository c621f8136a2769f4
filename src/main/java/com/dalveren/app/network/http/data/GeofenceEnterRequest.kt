/*
 * Request body reporting that a user entered a geofence; Gson writes the snake_case keys shown.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class GeofenceEnterRequest(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("business_id")
    val businessId: Int,
    @SerializedName("geo_fencing_id")
    val geofenceId: Int
)
