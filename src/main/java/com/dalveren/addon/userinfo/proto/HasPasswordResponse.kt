/*
 * JSON envelope for the password check, which states the status twice: once at the top level and
 * once inside data.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

data class HasPasswordResponse(
  @SerializedName("error")
  val error: Int = 0,
  @SerializedName("errorMessage")
  val errorMessage: String? = "",
  @SerializedName("status")
  val status: Int = 0,
  @SerializedName("data")
  val data: HasPasswordInfo = HasPasswordInfo(status)
)
