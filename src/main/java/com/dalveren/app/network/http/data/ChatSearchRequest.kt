/*
 * Request body for searching chat messages by keyword in a conversation.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * offset and bizIdList default to null, so callers may leave them out.
 */
data class ChatSearchRequest(
    @SerializedName("conversation_id")
    val conversationId: String?,
    val keyword: String?,
    val limit: Int?,
    val offset: String? = null,
    @SerializedName("biz_ids")
    val bizIdList: List<Int>? = null,
)
