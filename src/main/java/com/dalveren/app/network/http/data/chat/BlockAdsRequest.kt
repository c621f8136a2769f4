/*
 * Gson body with required blockUserId, blockAds and reason, and nullable broadcastId and
 * blockDuration; reason sends a list of BlockBroadcastReason under "reasons".
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockAdsRequest(
    @SerializedName("block_userid")
    val blockUserId: Long,
    @SerializedName("block_ads")
    val blockAds: Boolean,
    @SerializedName("broadcastid")
    val broadcastId: String?,
    @SerializedName("reasons")
    val reason: List<BlockBroadcastReason>,
    @SerializedName("block_ads_duration")
    val blockDuration: Int?,
)
