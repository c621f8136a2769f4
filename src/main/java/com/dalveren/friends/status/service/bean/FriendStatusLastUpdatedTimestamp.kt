package com.dalveren.friends.status.service.bean

import com.google.gson.annotations.SerializedName

/** Sent by the React Native status pages: when the user last saw the statuses or interactions. */
data class FriendStatusLastUpdatedTimestamp(
    @SerializedName(value = "newTimestamp", alternate = ["new_timestamp"])
    val newTimestamp: Long
)
