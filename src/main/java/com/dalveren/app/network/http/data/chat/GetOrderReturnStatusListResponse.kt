package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetOrderReturnStatusListResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("shop_status")
        val shopStatus: List<OrderReturnStatus>?
    )

    data class OrderReturnStatus(
        @SerializedName("order_id")
        val orderId: String?,
        @SerializedName("has_pending_return")
        val hasPendingReturn: Boolean?
    )
}
