package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Clears the conversation with this user on the server. */
data class ClearConversationRequest(
    @SerializedName("to_user_id")
    val toUserId: String
)
