package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetUserLastSeenResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** status is the user's online state; lastSeen the time the user was last active. */
    data class Data(
        @SerializedName("status")
        val status: Int?,
        @SerializedName("last_seen")
        val lastSeen: Int?
    )
}
