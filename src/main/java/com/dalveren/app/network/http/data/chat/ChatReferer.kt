/*
 * Shop, item and order ids plus an entry point code; a plain class, so it has no generated equals
 * or copy.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ChatReferer(
  @SerializedName("shopid") val shopId: Long,
  @SerializedName("itemid") val itemId: String,
  @SerializedName("orderid") val orderId: String,
  @SerializedName("entry_point") val entryPoint: Int
)
