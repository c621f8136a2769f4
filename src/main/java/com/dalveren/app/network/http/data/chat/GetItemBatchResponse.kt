package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * Several items' details. data, and the list in it, are null when the body lacks them.
 */
data class GetItemBatchResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("items")
        val items: List<ItemV2>?
    )
}
