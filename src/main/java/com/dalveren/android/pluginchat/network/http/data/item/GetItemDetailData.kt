package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * The data of the item detail response: the item, null when the server has none.
 */
class GetItemDetailData(
    @SerializedName("item") val item: ItemV2?
)
