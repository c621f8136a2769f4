/*
 * Gson model for a response with two integer error fields and a nullable error message.
 */
package com.dalveren.addon.coinanimation.proto.legacy

import com.google.gson.annotations.SerializedName

data class WebCoinAnimationResponse(
  @SerializedName("errorCode")
  val errorCode: Int,
  @SerializedName("error")
  val error: Int,
  @SerializedName("errorMessage")
  val errorMessage: String?)
