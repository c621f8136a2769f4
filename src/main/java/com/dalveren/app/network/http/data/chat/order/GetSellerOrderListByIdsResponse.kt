/*
 * Response for the lookup by ids, adding a nullable data payload to what BaseResponse carries, so
 * callers must null-check it.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetSellerOrderListByIdsResponse(
        @SerializedName("data") val data: GetSellerOrderListByIdsData?
) : BaseResponse() {
}
