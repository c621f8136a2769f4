package com.dalveren.app.network.http.data.shop

import com.google.gson.annotations.SerializedName

/** The shop's extra settings, mapped onto the stored protocol form by ShopMapper. */
data class ShopExtInfo(
    @SerializedName("disable_make_offer")
    val disableMakeOffer: Int?,
    @SerializedName("covers")
    val covers: List<String>?,
    @SerializedName("description_banned")
    val descriptionBanned: Boolean?,
    @SerializedName("admininfo")
    val admininfo: ShopAdminInfo?,
    @SerializedName("chat_disabled")
    val chatDisabled: Boolean?,
    @SerializedName("shopee_verified_flag")
    val shopeeVerifiedFlag: Int?
)

data class ShopAdminInfo(
    @SerializedName("official_shop")
    val officialShop: Boolean?
)
