/*
 * Conversation summary with an unread count and the latest and last-read message ids; every field
 * is nullable, and latest_message_time is kept as a string.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class Conversation(
  @SerializedName("conversation_id")
  val conversationId: String?,
  @SerializedName("user_id")
  val userId: Long?,
  @SerializedName("unread_count")
  val unreadCount: Int?,
  @SerializedName("latest_message_id")
  val latestMsgId: String?,
  @SerializedName("latest_message_time")
  val latestMsgTime: String?,
  @SerializedName("last_read_message_id")
  val lastReadMsgId: String?
)
