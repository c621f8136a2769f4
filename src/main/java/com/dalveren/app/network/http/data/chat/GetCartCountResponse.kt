/*
 * Gson response that holds the cart counts under data. The data object and both of its counts,
 * unique_cart_item_count and count, are nullable, so each one can come back null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetCartCountResponse(
    @SerializedName("data")
    val data: CartCountData?
) : BaseResponse() {
    data class CartCountData(
        @SerializedName("unique_cart_item_count")
        val uniqueItemCount: Int?,

        @SerializedName("count")
        val count: Int?
    )
}
