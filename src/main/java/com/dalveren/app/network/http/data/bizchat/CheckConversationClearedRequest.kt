/*
 * Request body naming the conversation and business to check; both fields are non-null.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class CheckConversationClearedRequest(
    @SerializedName("conversation_id")
    val convId: String,
    @SerializedName("biz_id")
    val bizId: Int,
)
