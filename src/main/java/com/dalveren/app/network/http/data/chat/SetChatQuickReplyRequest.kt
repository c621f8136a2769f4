/*
 * Request body that Gson serializes to set the quick-reply texts and turn them on or off.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.RequestId

/**
 * Unless a caller passes one, requestId defaults to a new RequestId for each instance.
 */
class SetChatQuickReplyRequest(
    @SerializedName("request_id")
    val requestId: String = RequestId().valueString,
    @SerializedName("content")
    val content: List<String>,
    @SerializedName("is_on")
    val isOn: Boolean
)
