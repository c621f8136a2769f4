/*
 * Gson payload holding the orders returned by a lookup by order ids.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetBuyerOrderListByIdsData(
    @SerializedName("orders")
    val orders: List<Order>?
)
