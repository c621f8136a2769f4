package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A data class representing a request to set the status of a conversation.
 *
 * @property bizId The ID of the business.
 * @property convExtId The external ID of the conversation, if any.
 * @property conversationId The ID of the conversation.
 * @property conversationStatus The status to set for the conversation.
 */
data class SetConversationStatusRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_ext_id")
    val convExtId: String?,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("conversation_status")
    val conversationStatus: String
)
