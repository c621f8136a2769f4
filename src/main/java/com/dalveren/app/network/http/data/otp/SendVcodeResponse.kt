package com.dalveren.app.network.http.data.otp

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class SendVcodeResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** The channel the code went through, the others the user may switch to, and the seed. */
    data class Data(
        @SerializedName("delivery_channel")
        val deliveryChannel: Int?,
        @SerializedName("available_channels")
        val availableChannels: IntArray?,
        @SerializedName("seed")
        val seed: String
    )
}
