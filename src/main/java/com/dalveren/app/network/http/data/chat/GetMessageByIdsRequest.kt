package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Asks for the bodies of the messages with the given ids (PushMessageFetcher). */
data class GetMessageByIdsRequest(
    @SerializedName("request_id")
    val requestId: Int,
    @SerializedName("message_type")
    val messageType: Int,
    @SerializedName("message_ids")
    val chatMessageIdList: List<String>
)
