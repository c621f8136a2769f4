package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** One page of GetConversationListByFilterResponse (the JSON key is a guess). */
data class GetConversationListByFilterResponseData(
    @SerializedName("conversations")
    val conversations: List<ConversationData>?
)
