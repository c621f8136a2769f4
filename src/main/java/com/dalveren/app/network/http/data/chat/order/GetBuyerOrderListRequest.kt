/*
 * Gson request body for a paged order list: list_type selects the list, limit and offset page
 * through it, and shop_id scopes it to one shop.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetBuyerOrderListRequest(
        @SerializedName("list_type") val type: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("shop_id") val shopId: Long,
        @SerializedName("get_order_count") val getOrderCount: Boolean
) {

}
