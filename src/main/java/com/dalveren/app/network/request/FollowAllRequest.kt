package com.dalveren.app.network.request

import com.google.gson.annotations.SerializedName

/** Follows every recommended friend of one source: 2 Facebook friends, 4 phone contacts. */
data class FollowAllRequest(
    @SerializedName("type")
    val type: Int
)
