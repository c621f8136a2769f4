/*
 * Request body carrying only the shop id as shop_id.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class ShopRequest(
    @SerializedName("shop_id") private val shopId: String
)
