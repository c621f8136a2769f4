/*
 * Gson payload pairing an action category code with its last action id.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class ActionCategoryData(
  @SerializedName("action_category")
  val actionCategory: Int,
  @SerializedName("last_action_id")
  val lastActionId: Long
)
