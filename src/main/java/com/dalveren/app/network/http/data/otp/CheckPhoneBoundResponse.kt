package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class CheckPhoneBoundResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("phone_bound")
        val phoneBound: Boolean?
    )
}
