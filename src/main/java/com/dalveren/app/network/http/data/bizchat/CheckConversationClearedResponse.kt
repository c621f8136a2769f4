/*
 * Check-cleared response: the BaseResponse fields plus a nullable data payload carrying the
 * cleared flag.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class CheckConversationClearedResponse(
    @SerializedName("data")
    val data: CheckConversationClearedData?,
) : BaseResponse()
