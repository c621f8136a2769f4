/*
 * Response whose nullable "data" field holds the integration links.
 */
package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class IntegrationResponse(
    @SerializedName("data")
    val data: IntegrationData?
): BaseResponse()
