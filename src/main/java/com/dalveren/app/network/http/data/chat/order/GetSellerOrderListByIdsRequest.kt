/*
 * Request body carrying the order ids to look up, serialized under the key order_ids.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetSellerOrderListByIdsRequest(
        @SerializedName("order_ids") val orderIds: List<Long>
) {
}
