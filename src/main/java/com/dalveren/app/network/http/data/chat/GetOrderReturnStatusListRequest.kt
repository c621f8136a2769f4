package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Asks whether each listed order has a return in progress, as buyer or seller. */
data class GetOrderReturnStatusListRequest(
    @SerializedName("is_seller")
    val isSeller: Boolean,
    @SerializedName("source")
    val source: Int,
    @SerializedName("order_list")
    val orderList: List<ReturnQueryParam>
)
