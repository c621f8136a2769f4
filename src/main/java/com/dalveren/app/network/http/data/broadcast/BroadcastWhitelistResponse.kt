/*
 * Response type extending BaseResponse with a nested data object that Gson fills from the data
 * key.
 */
package com.dalveren.app.network.http.data.broadcast

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class BroadcastWhitelistResponse(
    @SerializedName("data")
    val data: BroadcastWhitelistDataResponse
) : BaseResponse() {
    /**
     * Holds the single is_whitelist flag.
     */
    data class BroadcastWhitelistDataResponse(
        @SerializedName("is_whitelist")
        val isWhiteList: Boolean
    )
}
