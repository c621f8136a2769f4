/*
 * Image config reply made of BaseResponse fields plus a nullable data object holding the config.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatImageConfigResponse(
  @SerializedName("data")
  val data: ChatImageConfig?
) : BaseResponse()
