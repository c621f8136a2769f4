/*
 * Gson model for a promotion on a chat order, with four nullable fields read from snake_case keys.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class PromotionInfo(

    @field:SerializedName("url")
    val url: String?,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("used_price")
    val usedPrice: Long?,

    @field:SerializedName("percentage")
    val percentage: Int?
)
