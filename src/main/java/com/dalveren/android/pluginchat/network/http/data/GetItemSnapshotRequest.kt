/*
 * Request body naming a shop and a snapshot, serialized under the keys shop_id and snapshotid.
 */
package com.dalveren.android.pluginchat.network.http.data

import com.google.gson.annotations.SerializedName

data class GetItemSnapshotRequest(
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("snapshotid")
    val snapshotId: String
)
