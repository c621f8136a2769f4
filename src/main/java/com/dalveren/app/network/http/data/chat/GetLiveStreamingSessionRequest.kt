/*
 * Request body that sends a list of user ids as a JSON array under user_ids.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetLiveStreamingSessionRequest(
    @SerializedName("user_ids")
    val userIds: List<Long>
)
