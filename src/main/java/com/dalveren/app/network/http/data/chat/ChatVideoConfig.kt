/*
 * Single enabled flag read from a chat video config response.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatVideoConfig(
  @SerializedName("enabled")
  val enabled: Boolean
)
