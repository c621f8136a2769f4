/*
 * Response wrapper whose data field holds the snapshot payload and stays null when the reply
 * leaves it out.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetItemSnapshotResponse(
    @SerializedName("data") val data: GetItemSnapshotData? = null
) : BaseResponse()
