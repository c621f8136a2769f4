/*
 * Request body carrying only a conversation id under conversation_id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatImageConfigRequest(
  @SerializedName("conversation_id")
  val conversationId: String
)
