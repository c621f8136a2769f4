/*
 * Request body that marks a conversation within a business. Both the message ID and the external
 * ID may be null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class MarkConversationRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("msg_id") val msgId: String?,
    @SerializedName("biz_id") val bizId: Int,
    @SerializedName("conv_ext_id") val convExtID: String?
)
