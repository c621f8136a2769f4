/*
 * Gson-mapped request body carrying location, image size and red-dot state for a tab view; every
 * field may be null.
 */
package com.dalveren.app.network.http.data.bottomtab

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.reddot.TabRedDot

data class BottomTabViewRequest(
        @SerializedName("video_reddot_last_dismissed_ts")
        val videoRedDotLastTime: Long?,
        @SerializedName("location")
        val location: String?,
        @SerializedName("latitude")
        val latitude: String?,
        @SerializedName("longitude")
        val longitude: String?,
        @SerializedName("img_size")
        val imgSize: String?,
        @SerializedName("feed_reddots")
        val redDots: List<TabRedDot>?
)
