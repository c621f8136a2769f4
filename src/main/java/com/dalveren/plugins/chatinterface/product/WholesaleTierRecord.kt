package com.dalveren.plugins.chatinterface.product

import com.google.gson.annotations.SerializedName

/**
 * One wholesale price tier of an item, stored as Gson JSON with the item: from minQuantity to
 * maxQuantity pieces, each piece costs price.
 */
class WholesaleTierRecord(
    @JvmField @SerializedName("min_count") val minQuantity: Int,
    @JvmField @SerializedName("max_count") val maxQuantity: Int,
    @JvmField @SerializedName("display_price") val price: Long
)
