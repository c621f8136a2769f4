package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * The conversations asked for in one business: its id and the conversation ids, as strings.
 */
data class GetBizConvInfo(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_ids")
    val conversationIds: List<String>
)
