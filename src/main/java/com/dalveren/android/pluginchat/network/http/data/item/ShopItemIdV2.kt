package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * One item of a shop, by its ids as strings: sent in item requests and read back from search
 * results and item id lists, where the server adds the item's status.
 */
class ShopItemIdV2(
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("shop_id") val shopId: String?,
    @SerializedName("status") val status: Int? = null
)
