/*
 * Request body listing individual action ids to mark as read.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class MarkActionListAsReadRequest(
  @SerializedName("action_id_list")
  val actionIdList: List<Long>
)
