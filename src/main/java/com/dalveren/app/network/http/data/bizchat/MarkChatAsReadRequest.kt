package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * Marks a business conversation read up to a message. The ids travel as strings.
 */
data class MarkChatAsReadRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("message_id")
    val messageId: String
)
