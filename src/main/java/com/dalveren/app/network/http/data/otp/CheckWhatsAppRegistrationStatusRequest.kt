package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

data class CheckWhatsAppRegistrationStatusRequest(
    @SerializedName("phone")
    val phone: String
)
