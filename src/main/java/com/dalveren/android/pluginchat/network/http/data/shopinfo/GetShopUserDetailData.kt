package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.google.gson.annotations.SerializedName

/**
 * The data of the shop-user detail response: the shop's item count and chat settings, and its
 * owner's profile.
 */
class GetShopUserDetailData(
    @SerializedName("shop_detail") val shopDetail: ShopDetail?,
    @SerializedName("user_detail") val userDetail: UserDetail?
)
