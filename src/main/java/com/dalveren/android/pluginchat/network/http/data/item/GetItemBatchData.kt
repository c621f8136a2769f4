package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/**
 * The data of the response with the items of a batch lookup.
 */
class GetItemBatchData(
    @SerializedName("items") val items: List<ItemV2>?
)
