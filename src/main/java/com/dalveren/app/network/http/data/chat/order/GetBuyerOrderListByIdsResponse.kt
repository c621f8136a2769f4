/*
 * Response envelope made of the BaseResponse fields plus a nullable data payload of orders.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetBuyerOrderListByIdsResponse(
    @SerializedName("data")
    val data: GetBuyerOrderListByIdsData?
) : BaseResponse()
