/*
 * Response holding nullable conversation info data for a batch info request.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetConvsInfoResponse(
    @SerializedName("data")
    val data: ConvsInfoData?
) : BaseResponse()
