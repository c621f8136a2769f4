/*
 * Email toggle list response: extends BaseResponse and carries optional page data under "data".
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetEmailToggleListResponse(
    @SerializedName("data")
    val data: Data? = null
) : BaseResponse()
