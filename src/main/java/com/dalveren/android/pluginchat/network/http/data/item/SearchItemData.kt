/*
 * Parsed shop_item_ids from a search reply, left empty when the key is absent.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class SearchItemData {
    @SerializedName("shop_item_ids")
    val shopItemIds: List<ShopItemIdV2> = emptyList()
}
