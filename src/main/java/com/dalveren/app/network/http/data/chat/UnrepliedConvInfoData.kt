/*
 * One page of unreplied conversations with its paging fields, parsed by Gson.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * nextTimestamp arrives as a String, while versionTS arrives as a Long.
 */
data class UnrepliedConvInfoData(
    @SerializedName("convs")
    val convs: List<Conversation>?,
    @SerializedName("next_timestamp")
    val nextTimestamp: String?,
    @SerializedName("has_more")
    val hasMore: Boolean?,
    @SerializedName("version_ts")
    val versionTS: Long?
)
