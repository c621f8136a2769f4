package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A conversation summary (BaseConversation.fillFromSummary): the ids, the latest message and the
 * unread count, with the user id as a number. The JSON keys are those of ConversationData.
 */
data class ConversationResponse(
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("user_id")
    val userId: Long?,
    @SerializedName("latest_message_id")
    val latestMessageId: String?,
    @SerializedName("latest_message_time")
    val latestMessageTime: String?,
    @SerializedName("unread_count")
    val unreadCount: Int?,
    @SerializedName("conv_ext_id")
    val convExtId: String?
)
