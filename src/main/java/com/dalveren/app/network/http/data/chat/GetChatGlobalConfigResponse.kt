package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The chat global config (ChatGlobalConfigFetcher): the config version that message deletions
 * send back, and how long after sending a message may still be deleted. The keys are those under
 * which ConfigStore keeps the values.
 */
data class GetChatGlobalConfigResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    data class Data(
        @SerializedName("config_version")
        val configVersion: String?,
        @SerializedName("duration_of_message_deletion")
        val durationOfMessageDeletion: Long?
    )
}
