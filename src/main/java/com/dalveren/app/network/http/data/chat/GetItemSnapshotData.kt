/*
 * Payload of an item snapshot reply. Every field defaults to null, so a key the reply leaves out
 * stays null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class GetItemSnapshotData(
    @SerializedName("model_list") val modelList: List<ModelListItem>? = null,
    @SerializedName("item") val item: Item? = null,
    @SerializedName("snapshotid") val snapshotId: Long? = null
)
