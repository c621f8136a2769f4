/*
 * Request body holding a list of TabRedDot entries, serialized under the JSON key "reddots".
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

data class TabReddotStatusRequest(
    @SerializedName("reddots")
    val redDots: List<TabRedDot>
)
