package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetUpdatedConversationResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** The times are strings; nextLastUpdateTime starts the next page when hasMore is set. */
    data class Data(
        @SerializedName("conversations")
        val conversations: List<Conversation>?,
        @SerializedName("next_last_update_time")
        val nextLastUpdateTime: String?,
        @SerializedName("has_more")
        val hasMore: Boolean?,
        @SerializedName("time_now")
        val timeNow: String?
    )
}
