package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * The data of a shop's item list page: the items' ids and status.
 */
class GetItemListData(
    @SerializedName("items") val items: List<ShopItemIdV2>?
)
