/*
 * Seller order list payload; Gson maps the JSON key order_list onto orders, leaving it null if
 * absent.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetSellerOrderListData(
        @SerializedName("order_list") val orders: List<Order>?
) {
}
