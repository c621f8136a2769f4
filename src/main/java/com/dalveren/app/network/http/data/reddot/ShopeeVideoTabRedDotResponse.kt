/*
 * Wraps the video-tab red dot status under the data key and inherits the shared BaseResponse
 * fields.
 */
package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ShopeeVideoTabRedDotResponse (
        @SerializedName("data")
    val data: ShopeeVideoTabRedDotStatusResponse
) : BaseResponse()
