/*
 * Holds the list of red dot entries found under reddots.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class TabRedDotStatusData(
    @SerializedName("reddots")
    val redDots: List<TabRedDot>,
)
