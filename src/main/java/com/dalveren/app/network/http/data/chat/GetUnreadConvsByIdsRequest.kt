package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetUnreadConvsByIdsRequest(
    @SerializedName("conversation_ids")
    val conversationIds: List<String>
)
