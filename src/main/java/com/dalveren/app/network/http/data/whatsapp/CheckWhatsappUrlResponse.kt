package com.dalveren.app.network.http.data.whatsapp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class CheckWhatsappUrlResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** Whether the token is still valid, and the user it belongs to. */
    data class Data(
        @SerializedName("is_valid")
        val isValid: Boolean?,
        @SerializedName("userid")
        val userid: Long?
    )
}
