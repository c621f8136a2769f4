/*
 * Gson model for one page of chat search results, where messages arrive as raw JSON strings and
 * are decoded on demand.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName
import com.dalveren.app.web.WebRegister

/**
 * getMessages returns null when matchedMessages is null, and parses the strings again on every
 * call.
 */
data class ChatSearchResponseData(
    @SerializedName("matched_msgs")
    val matchedMessages: List<String>? = null,
    val total: Int? = 0,
    @SerializedName("has_more")
    val hasMore: Boolean? = false,
    @SerializedName("next_offset")
    val nextOffset: String? = ""
) : BaseResponse() {
    // Each matched message is a JSON string parsed into a MessageData
    fun getMessages(): List<MessageData>? = matchedMessages?.map { message ->
        WebRegister.GSON.fromJson(message, MessageData::class.java)
    }
}
