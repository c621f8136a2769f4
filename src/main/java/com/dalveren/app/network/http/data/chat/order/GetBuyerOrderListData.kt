/*
 * Order list payload whose JSON key is order_list, not orders.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetBuyerOrderListData(
    @SerializedName("order_list")
    val orders: List<Order>?
)
