package com.dalveren.app.network.http.data.whatsapp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetWhatsappChannelResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** The WhatsApp channel (number or link) that login messages are sent through. */
    data class Data(
        @SerializedName("whatsapp_channel")
        val whatsappChannel: String?
    )
}
