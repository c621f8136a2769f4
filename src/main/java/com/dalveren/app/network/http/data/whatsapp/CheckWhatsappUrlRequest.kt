package com.dalveren.app.network.http.data.whatsapp

import com.google.gson.annotations.SerializedName

/** The token from a WhatsApp login link, to be checked by the server. */
data class CheckWhatsappUrlRequest(
    @SerializedName("token")
    val token: String
)
