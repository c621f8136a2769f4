package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * One conversation of the sub-account sync and by-id lists. Ids and times come as strings. The
 * JSON keys are those of the same server's BizConversation; the property names are the ones the
 * sub-account beans read.
 */
data class ConversationData(
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("latest_message_id")
    val latestMessageId: String?,
    @SerializedName("latest_message_time")
    val latestMessageTime: String?,
    @SerializedName("last_read_message_id")
    val lastReadMessageId: String?,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("update_time")
    val updateTime: String?,
    @SerializedName("unread_count")
    val unreadCount: Int?,
    @SerializedName("pinned")
    val pinned: Boolean?,
    @SerializedName("last_clear_time")
    val lastClearTime: String?,
    @SerializedName("max_option_hide_time")
    val maxOptionHideTime: String?,
    @SerializedName("conv_ext_id")
    val convExtId: String?
)
