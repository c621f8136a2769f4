/*
 * Reply to a geofence-enter report, carrying only an error code and message.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class GeofenceEnterResponse(
    @SerializedName("err_code")
    val errorCode: Int,
    @SerializedName("err_msg")
    val errorMessage: String
)
