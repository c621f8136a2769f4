package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/** A friends campaign (coin badge): its id, time window in ms, icon and text. */
data class Campaign(
    @SerializedName("campaign_id") val campaignId: Long?,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("icon_id") val iconId: String?,
    @SerializedName("copy_writing") val copyWriting: String?
)
