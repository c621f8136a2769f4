/*
 * Response wrapper that extends BaseResponse and reads the buyer order list payload from the JSON
 * key data; data is null when absent.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetBuyerOrderListResponse(
        @SerializedName("data") val data: GetBuyerOrderListData?
) : BaseResponse() {
}
