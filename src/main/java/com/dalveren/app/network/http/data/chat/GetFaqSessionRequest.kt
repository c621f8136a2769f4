/*
 * Request body that sends a conversation id under the key conversation_id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class GetFaqSessionRequest(
    @SerializedName("conversation_id")
    val conversationId: String
)
