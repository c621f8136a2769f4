package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The unread counts of the asked conversations and the user's total. */
data class GetUnreadConvsByIdsResponse(
    @SerializedName("data")
    val data: ListUnreadConvsByTimestampData?
) : BaseResponse()
