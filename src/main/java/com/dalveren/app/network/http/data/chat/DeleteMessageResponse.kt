package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** updateTime is the server's time of the change, as a string. */
data class DeleteMessageResponse(
    @SerializedName("update_time")
    val updateTime: String?
) : BaseResponse()
