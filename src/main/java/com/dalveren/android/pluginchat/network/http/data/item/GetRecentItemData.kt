package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * The data of the recently viewed items response: the items' ids and status.
 */
class GetRecentItemData(
    @SerializedName("items") val items: List<ShopItemIdV2>?
)
