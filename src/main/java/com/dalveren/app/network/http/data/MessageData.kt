/*
 * Holds one chat message as Gson reads it from JSON, mapping snake_case keys through
 * SerializedName, while option, source, region and referer use their property names as keys.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName
import com.dalveren.protocol.action.ChatReferer
import com.dalveren.protocol.shop.ChatGeneralText

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null rather than
 * failing; content, referer and fallback text are nested typed objects.
 */
data class MessageData(
    @SerializedName("msg_id")
    val messageId: Long?,
    @SerializedName("sender_id")
    val senderId: Long?,
    @SerializedName("receiver_id")
    val receiverId: Long?,
    @SerializedName("conversation_id")
    val conversationId: Long?,
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("msg_content")
    val messageContent: MessageContent?,
    @SerializedName("msg_type")
    val messageType: Int?,
    val option: Long?,
    val source: Int?,
    val region: String?,
    @SerializedName("create_time")
    val createTime: Long?,
    val referer: ChatReferer?,
    @SerializedName("crm_activity_id")
    val crmActivityId: String?,
    @SerializedName("unsupported_message_text")
    val unsupportedMessageText: ChatGeneralText?,
    @SerializedName("is_receiver")
    val isReceiver: Boolean?
)
