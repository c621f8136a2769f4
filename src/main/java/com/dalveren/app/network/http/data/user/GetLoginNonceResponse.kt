package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetLoginNonceResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** A one-time value that lets another app of the same account sign in as this user. */
    data class Data(
        @SerializedName("nonce")
        val nonce: String?
    )
}
