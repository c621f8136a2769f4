package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** A page of unread conversations from the timestamp cursor, forward or backward. */
data class ListUnreadConvsByTimestampRequest(
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("is_forward")
    val isForward: Boolean
)
