package com.dalveren.app.network.request

import com.google.gson.annotations.SerializedName

/** Follows the given users from the contact list (the body of UserApi.followContact). */
data class FollowContactRequest(
    @SerializedName("userids")
    val userIds: List<Long>
)
