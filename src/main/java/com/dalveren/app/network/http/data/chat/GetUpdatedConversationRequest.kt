package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** A page of the conversations changed since lastUpdateTime. */
data class GetUpdatedConversationRequest(
    @SerializedName("last_update_time")
    val lastUpdateTime: String,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("offset")
    val offset: Int
)
