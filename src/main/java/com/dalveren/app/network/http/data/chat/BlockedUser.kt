/*
 * Gson model of one user's block state, with every field nullable so a missing JSON key reads as
 * null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUser(
  @SerializedName("userid")
  val userId: Long?,
  @SerializedName("blocked")
  val blocked: Boolean?,
  @SerializedName("blocked_ads")
  val blockedAds: Boolean?,
  @SerializedName("blocked_ads_expiration")
  val blockedAdsExpiration: Int?,
  @SerializedName("last_unblock_ads_time")
  val lastUnBlockAdsTime: Int?
)
