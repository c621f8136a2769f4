/*
 * Request body listing target user ids; reverse is optional and defaults to null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class CheckUserBlockedRequest(
  @SerializedName("target_userids") val targetUserIds: List<Long>,
  @SerializedName("reverse") val reverse: Boolean? = null
)
