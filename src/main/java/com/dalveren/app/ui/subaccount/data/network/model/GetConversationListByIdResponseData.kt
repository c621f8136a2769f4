package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** The conversations of GetConversationListByIdResponse (the JSON key is a guess). */
data class GetConversationListByIdResponseData(
    @SerializedName("conversations")
    val conversations: List<ConversationData>?
)
