package com.dalveren.app.ui.subaccount.data.network.model

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The agent's distribution status under "data" (the JSON keys are guesses, as in SetDistributionStatusRequest). */
data class GetDistributionStatusResponse(
    @SerializedName("data")
    val data: SetDistributionStatusRequest?
) : BaseResponse()
