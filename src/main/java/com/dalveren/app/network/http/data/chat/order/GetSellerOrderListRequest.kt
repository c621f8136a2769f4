/*
 * Request body for a paged order list scoped by buyer_user_id, with limit and offset for paging
 * and get_order_count passed through as a flag.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetSellerOrderListRequest(
        @SerializedName("list_type") val type: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("buyer_user_id") val userId: Long,
        @SerializedName("get_order_count") val getOrderCount: Boolean
) {
}
