package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class CheckWhatsAppRegistrationStatusResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** status is a WhatsAppRegistrationStatus value; updateTime when it was last seen. */
    data class Data(
        @SerializedName("status")
        val status: Int?,
        @SerializedName("update_time")
        val updateTime: Int?
    )
}
