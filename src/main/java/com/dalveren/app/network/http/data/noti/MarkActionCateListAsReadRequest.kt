/*
 * Request marking a list of action categories as read, each with its last action id; platform type
 * defaults to 1.
 */
package com.dalveren.app.network.http.data.noti

import com.google.gson.annotations.SerializedName

data class MarkActionCateListAsReadRequest(
  @SerializedName("action_category_data_list")
  val actionCategoryDataList: List<ActionCategoryData>,
  @SerializedName("platform_type")
  val platformType: Int = 1
)
