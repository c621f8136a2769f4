/*
 * Plain JSON result triple of error code, string data and message; it has no defaults, so every
 * field must be given.
 */
package com.dalveren.addon.zenbedex.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ZenbedexResult(
  @SerializedName("error")
  val error: Int,
  @SerializedName("data")
  val data: String?,
  @SerializedName("errorMessage")
  val errorMessage: String?
): Jsonable()
