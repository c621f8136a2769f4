/*
 * Paged request body for one shop's items: offset and limit page the list, while is_asc, sort_type
 * and query_as_buyer are sent as given.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class ShopItemListRequest(
    @SerializedName("shop_id") private val shopId: String,
    @SerializedName("offset") private val offset: Int,
    @SerializedName("limit") private val limit: Int,
    @SerializedName("is_asc") private val isAsc: Boolean,
    @SerializedName("query_as_buyer") private val queryAsBuyer: Boolean,
    @SerializedName("sort_type") private val sortType: Int
)
