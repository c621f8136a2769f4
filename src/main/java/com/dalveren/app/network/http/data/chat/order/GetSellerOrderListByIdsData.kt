/*
 * Holds the orders returned by a lookup by ids; orders is null when the key is missing.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetSellerOrderListByIdsData(
        @SerializedName("orders") val orders: List<Order>?
) {
}
