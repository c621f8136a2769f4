package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class VerifyVcodeResponse(
    @SerializedName("data")
    val data: Data
) : BaseResponse() {

    /** The token that proves the phone was verified, for the next step of the flow. */
    data class Data(
        @SerializedName("vcode_token")
        val vcodeToken: String?
    )
}
