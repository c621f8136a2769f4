package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/** The unread friends' status and interaction counts the server reports (JSON names are guesses). */
data class FriendsStatusUpdateData(
    @SerializedName("unread_count")
    val unreadCount: Int?,
    @SerializedName("last_updated_timestamp")
    val lastUpdatedTimestamp: Long?
)
