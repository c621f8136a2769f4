package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** Sends a verification code of one type through one channel (SMS, WhatsApp ...) to the phone. */
data class SendVcodeRequest(
    @SerializedName("operation")
    val operation: Int,
    @SerializedName("channel")
    val channel: Int,
    @SerializedName("is_resend")
    val isResend: Boolean,
    @SerializedName("phone")
    val phone: String
)
