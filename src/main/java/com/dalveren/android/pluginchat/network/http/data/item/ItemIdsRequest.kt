/*
 * Request body sending a list of ShopItemIdV2 under shop_item_ids, plus the need_deleted flag.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class ItemIdsRequest(
    @SerializedName("shop_item_ids") private val itemIds: List<ShopItemIdV2>,
    @SerializedName("need_deleted") private val needDeleted: Boolean
)
