package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName
import okio.ByteString

data class GetMessageByIdsResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** Each message is an encoded ChatMsg, sent as base64 (the Retrofit Gson's ByteString adapter). */
    data class Data(
        @SerializedName("messages")
        val messages: List<ByteString>?
    )
}
