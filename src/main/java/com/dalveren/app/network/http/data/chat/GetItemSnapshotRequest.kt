/*
 * Request body naming a shop and a snapshot. Both are sent as strings, although the reply carries
 * snapshotid as a Long.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetItemSnapshotRequest(
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("snapshotid") val snapshotId: String
)
