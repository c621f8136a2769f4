package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.google.gson.annotations.SerializedName

/** A shop as the shop-user detail response has it; absent values stay null. */
class ShopDetail(
    @SerializedName("item_count") val itemCount: Int?,
    @SerializedName("shop_setting") val shopSetting: ShopSetting?
)
