package com.dalveren.app.network.http.data.shop

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

data class GetShopResponse(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {

    /** The user's own shop with its score, follow state and image limit. */
    data class Data(
        @SerializedName("shop")
        val shop: Shop?,
        @SerializedName("score")
        val score: Int?,
        @SerializedName("followed")
        val followed: Boolean?,
        @SerializedName("max_image_count")
        val maxImageCount: Int?
    )
}
