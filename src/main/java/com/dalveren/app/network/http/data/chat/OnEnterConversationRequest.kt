/*
 * Gson request body carrying a conversation id, both user ids, a referer object, a business id and
 * a source code under snake_case keys.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Every field is required; none is nullable or defaulted.
 */
class OnEnterConversationRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("referer")
    val referer: ChatReferer,
    @SerializedName("to_user_id")
    val toUserId: String,
    @SerializedName("from_user_id")
    val fromUserId: String,
    @SerializedName("source")
    val source: Int
)
