/*
 * Gson response for the cart orders, nested as data, then a list of shop orders, then the item
 * infos of each order. Every field is nullable, so a key the server leaves out arrives as null,
 * and callers must check each level before reading deeper.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetAllCartOrdersResponse(
    @SerializedName("data")
    val data: GetAllOrdersData?
) : BaseResponse() {
    /**
     * The unique item count comes with the order list, so no separate count call is needed here.
     */
    data class GetAllOrdersData(
        @SerializedName("shoporders")
        val shopOrders: List<ShopOrder>?,

        @SerializedName("unique_cart_item_count")
        val uniqueItemCount: Int?
    )

    data class ShopOrder(
        @SerializedName("iteminfos")
        val itemInfos: List<ItemInfo>?
    )
    /**
     * One cart line. The itemid and offerid fields are Longs but chatid is a String, and price is
     * a Long read together with the currency string.
     */
    data class ItemInfo(
        @SerializedName("itemid")
        val itemId: Long?,

        @SerializedName("offerid")
        val offerId: Long?,

        @SerializedName("quantity")
        val quantity: Int?,

        @SerializedName("price")
        val price: Long?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("image")
        val image: String?,

        @SerializedName("currency")
        val currency: String?,

        @SerializedName("chatid")
        val chatId: String?,

        @SerializedName("status")
        val status: Int?
    )
}
