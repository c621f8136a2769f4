/*
 * Gson model of one business conversation as the server sends it: identifiers, message pointers,
 * unread and pin state, clear and hide times, nested business details and a read-only flag. All
 * times stay as unparsed strings.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class BizConversation(
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("latest_message_id")
    val lastMessageId: String?,
    @SerializedName("latest_message_time")
    val lastMessageTime: String?,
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
    @SerializedName("biz_conv_info_data")
    val convInfoData: BizConvInfoData?,
    @SerializedName("read_only")
    val readOnly: Boolean?,
    @SerializedName("conv_ext_id")
    val convExtID: String? = null,
)
