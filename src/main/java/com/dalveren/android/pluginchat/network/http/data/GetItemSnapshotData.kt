package com.dalveren.android.pluginchat.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The data of the item snapshot response: the item as it was, the snapshot id and its models.
 */
class GetItemSnapshotData(
    @SerializedName("item") val item: Item?,
    @SerializedName("snapshotid") val snapshotId: Long?,
    @SerializedName("models") val models: List<ItemData>?
)
