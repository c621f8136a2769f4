package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Asks the server to translate one message again; storeType names the chat it is stored in. */
data class RetryTranslationRequest(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("store_type")
    val storeType: Int,
    @SerializedName("chat_id")
    val chatId: String
)
