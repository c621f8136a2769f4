package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetUserLastSeenRequest(
    @SerializedName("user_id")
    val userId: String
)
