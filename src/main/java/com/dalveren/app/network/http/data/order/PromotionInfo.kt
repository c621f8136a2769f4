/*
 * Gson maps a promotion's JSON onto these fields, and any key that is absent stays null.
 */
package com.dalveren.app.network.http.data.order

import com.google.gson.annotations.SerializedName

/**
 * usedPrice is a Long and percentage is an Int, so callers must handle null.
 */
data class PromotionInfo(
        @SerializedName("description")
        val description:String?,
        @SerializedName("percentage")
        val percentage:Int?,
        @SerializedName("url")
        val url:String?,
        @SerializedName("used_price")
        val usedPrice:Long?
)
