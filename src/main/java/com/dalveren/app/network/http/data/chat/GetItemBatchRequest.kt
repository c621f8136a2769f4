package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Asks for several items' details at once; needDeleted also returns items deleted since.
 */
data class GetItemBatchRequest(
    @SerializedName("shop_item_ids")
    val shopItemIds: List<ShopItemIdV2>,
    @SerializedName("need_deleted")
    val needDeleted: Boolean
)
