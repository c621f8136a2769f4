package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * One item as the chat item calls name it: its shop id and item id, both as strings.
 */
data class ShopItemIdV2(
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("item_id")
    val itemId: String
)
