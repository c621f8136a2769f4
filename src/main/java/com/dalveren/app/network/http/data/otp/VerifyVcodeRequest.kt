package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class VerifyVcodeRequest(
    @SerializedName("vcode")
    val vcode: String
)
