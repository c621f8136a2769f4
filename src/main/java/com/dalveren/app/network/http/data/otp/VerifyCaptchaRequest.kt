package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class VerifyCaptchaRequest(
    @SerializedName("captcha")
    val captcha: String
)
