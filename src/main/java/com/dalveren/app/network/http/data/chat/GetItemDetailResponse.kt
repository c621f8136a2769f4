package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * One item's detail. data, and the item in it, are null when the body lacks them.
 */
data class GetItemDetailResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("item")
        val item: ItemV2?
    )
}
