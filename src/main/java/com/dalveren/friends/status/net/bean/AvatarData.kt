package com.dalveren.friends.status.net.bean

import com.google.gson.annotations.SerializedName

/** A friend shown in the status red-dot badge: user id and avatar image id. */
data class AvatarData(
    @SerializedName("uid") val uid: Long,
    @SerializedName("avatar") val avatar: String
)
