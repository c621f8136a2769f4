/*
 * Holds one Gson-parsed page of unread conversations with a cursor timestamp, a more-pages flag
 * and the total unread count.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ListUnreadConvsByTimestampData(
    @SerializedName("convs")
    val conversations: List<Conversation>?,
    @SerializedName("next_timestamp")
    val nextTimestamp: String?,
    @SerializedName("has_more")
    val hasMore: Boolean?,
    @SerializedName("total_unread_count")
    val totalUnreadCount: Int?
)
