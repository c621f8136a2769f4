/*
 * Extends BaseResponse with a nullable data object that Gson builds from nested JSON: data holds
 * one cart_item and a list under problematic_items, each entry mapped to its own nested class.
 * Every field is nullable, so a key absent from the JSON leaves null, and readers must check each
 * one before use.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class AddToCartResponse(
    @SerializedName("data")
    val data: AddToResponseData?,
) : BaseResponse() {
    data class AddToResponseData(
        @SerializedName("cart_item")
        val cartItem: CartItem?,
        @SerializedName("problematic_items")
        val problematicItems: List<ProblematicItem>?,
    ) {
        data class CartItem(
            @SerializedName("currency")
            val currency: String?,
            @SerializedName("item_group_id")
            val itemGroupId: String?,
            @SerializedName("itemid")
            val itemId: Long?,
            @SerializedName("modelid")
            val modelId: Long?,
            @SerializedName("price")
            val price: Long?,
            @SerializedName("quantity")
            val quantity: Int?,
        )

        /**
         * Carries only the four ids, with no price, currency or quantity, unlike CartItem.
         */
        data class ProblematicItem(
            @SerializedName("item_group_id")
            val itemGroupId: String?,
            @SerializedName("itemid")
            val itemId: Long?,
            @SerializedName("modelid")
            val modelId: Long?,
            @SerializedName("shopid")
            val shopId: Long?,
        )
    }
}
