/*
 * Gson request body for an activity list call, carrying a request id, last activity id, limit and
 * optional activity type filter.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class GetActivityListRequestData(
    @SerializedName("requestid")
    val requestid: String,

    @SerializedName("last_activity_id")
    val last_activity_id: Long = 0L,

    @SerializedName("limit")
    val limit: Int = 0,

    @SerializedName("activity_type_list")
    val activity_type_list: List<Int>? = null,
)
