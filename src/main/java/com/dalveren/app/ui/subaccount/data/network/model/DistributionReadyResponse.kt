/*
 * Response whose data field is untyped, leaving callers to inspect whatever structure Gson builds.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class DistributionReadyResponse(
    @SerializedName("data")
    val data: Any?
) : BaseResponse()
