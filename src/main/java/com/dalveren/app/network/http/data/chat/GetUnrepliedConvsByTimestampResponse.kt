package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetUnrepliedConvsByTimestampResponse(
    @SerializedName("data")
    val data: UnrepliedConvInfoData
) : BaseResponse()
