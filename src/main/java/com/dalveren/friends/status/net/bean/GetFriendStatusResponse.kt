package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/** The friends' status privacy toggle: whether the user has the status feature switched on. */
data class GetFriendStatusResponse(
    @SerializedName("activated") val activated: Boolean?
)
