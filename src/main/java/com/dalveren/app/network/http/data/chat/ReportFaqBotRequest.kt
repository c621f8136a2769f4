/*
 * Request body listing reports for one conversation and shop, each pairing an integer type with
 * string data.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ReportFaqBotRequest(
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("messages")
    val messages: List<Message>
) {
    /**
     * Nested element serialized inside the messages array.
     */
    class Message(
        @SerializedName("report_type")
        val reportType: Int,
        @SerializedName("report_data")
        val reportData: String
    )
}
