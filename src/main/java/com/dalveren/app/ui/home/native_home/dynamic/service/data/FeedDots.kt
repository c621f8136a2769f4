/*
 * Gson wrapper holding the list read from the reddots key.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data

import com.google.gson.annotations.SerializedName

data class FeedDots(
    @SerializedName("reddots")
    val reddots: List<TabRedDot2>? = null
)
