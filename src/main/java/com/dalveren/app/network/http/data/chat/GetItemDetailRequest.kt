package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Asks for one item's detail; needDeleted also returns an item that was deleted since.
 */
data class GetItemDetailRequest(
    @SerializedName("shop_item_id")
    val shopItemId: ShopItemIdV2,
    @SerializedName("need_deleted")
    val needDeleted: Boolean
)
