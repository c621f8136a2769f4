package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

/**
 * The business conversations found by id. data is null when the body has no data object.
 */
data class GetBizConvByIdsResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("conversations")
        val conversations: List<BizConversation>?
    )
}
