/*
 * Keyword search request body with offset and limit paging, a source string and a list of shop
 * ids, all under snake_case keys.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class ItemSearchRequest(
    @SerializedName("source") private val source: String,
    @SerializedName("offset") private val offset: Int,
    @SerializedName("limit") private val limit: Int,
    @SerializedName("keyword") private val keyword: String,
    @SerializedName("shop_ids") private val shopIds: List<String>
)
