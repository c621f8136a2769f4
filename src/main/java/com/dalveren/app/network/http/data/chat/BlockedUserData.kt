/*
 * Wraps the blocked_users array, which reads as null rather than empty when the key is absent.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUserData(
  @SerializedName("blocked_users")
  val blockedUsers: List<BlockedUser>?
)
