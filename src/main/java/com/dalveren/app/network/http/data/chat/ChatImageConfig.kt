/*
 * Holds the file_server_id integer read from a chat image config response.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatImageConfig(
  @SerializedName("file_server_id")
  val fileServerId: Int
)
