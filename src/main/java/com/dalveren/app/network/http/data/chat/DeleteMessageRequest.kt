package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Asks to delete one sent message under the chat config version the client holds. */
data class DeleteMessageRequest(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("consent")
    val consent: Int,
    @SerializedName("config_version")
    val configVersion: String
)
