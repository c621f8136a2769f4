package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** A page of the user's unread conversations, with the cursor of the next page. */
data class ListUnreadConvsByTimestampResponse(
    @SerializedName("data")
    val data: ListUnreadConvsByTimestampData?
) : BaseResponse()
