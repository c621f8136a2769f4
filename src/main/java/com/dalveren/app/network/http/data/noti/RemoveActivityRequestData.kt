/*
 * Gson request body naming the activity to remove, tagged with a request id.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class RemoveActivityRequestData(
    @SerializedName("requestid")val requestId: String,
    @SerializedName("activity_id")val activityId: Long,
)
