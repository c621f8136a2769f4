/*
 * Request body whose request_id defaults to a new RequestId value each time an instance is built.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.RequestId

class GetChatQuickReplyRequest(
    @SerializedName("request_id")
    val requestId: String = RequestId().valueString
)
