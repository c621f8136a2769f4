/*
 * Gson model of the remove-activity reply: the BaseResponse fields plus a data object holding only
 * a request id. Both the object and its id are nullable.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class RemoveActivityResponse(
        @SerializedName("data") val data: RemoveActivityInfo ?,
) : BaseResponse() {
    data class RemoveActivityInfo(
        @SerializedName("requestid") val requestId: String ?
    )
}
