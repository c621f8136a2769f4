package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Names one conversation (id and biz: 2 buyer, 3 agent) in GetConvInfosRequest, and comes back in
 * ConvInfo with the opposite user. The JSON keys are guesses in the style of the other models.
 */
data class CommonConversationData(
    @SerializedName("conversation_id")
    val conversationId: String?,
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("opposite_user_id")
    val oppositeUserId: Long? = null
)
