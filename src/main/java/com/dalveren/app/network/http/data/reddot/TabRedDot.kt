/*
 * One red dot entry: a notification code and its timestamp as an Int.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class TabRedDot(
    @SerializedName("noti_code")
    val notiCode: Int,
    @SerializedName("timestamp")
    val creationTime: Int
)
