/*
 * Extends BaseResponse with the seller order list payload under data, which may be null.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetSellerOrderListResponse(
        @SerializedName("data") val data: GetSellerOrderListData?
) : BaseResponse() {
}
