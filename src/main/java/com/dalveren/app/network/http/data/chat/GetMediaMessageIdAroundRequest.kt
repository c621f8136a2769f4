package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** The ids of up to size media messages on both sides of messageId. */
data class GetMediaMessageIdAroundRequest(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("size")
    val size: Int
)
