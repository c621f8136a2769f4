/*
 * Request body with one non-null user id, serialized as user_id.
 */
package com.dalveren.app.network.http.data.broadcast

import com.google.gson.annotations.SerializedName

data class BroadcastWhitelistRequest(
    @SerializedName("user_id")
    val userId: Long
)
