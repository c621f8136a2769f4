/*
 * Video config reply made of BaseResponse fields plus the data object, exposed under the name
 * config.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatVideoConfigResponse(
  @SerializedName("data")
  val config: ChatVideoConfig?
) : BaseResponse()
