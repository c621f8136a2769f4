/*
 * Request body listing the order ids to fetch, sent as order_ids.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

data class GetBuyerOrderListByIdsRequest(
    @SerializedName("order_ids")
    val orderIds: List<Long>
)
