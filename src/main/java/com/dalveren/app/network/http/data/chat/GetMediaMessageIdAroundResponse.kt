package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetMediaMessageIdAroundResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("message_ids")
        val messageIds: List<String>?,
        @SerializedName("has_more_older_msg")
        val hasMoreOlderMsg: Boolean?,
        @SerializedName("has_more_newer_msg")
        val hasMoreNewerMsg: Boolean?
    )
}
