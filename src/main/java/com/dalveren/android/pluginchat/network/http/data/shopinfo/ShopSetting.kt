package com.dalveren.android.pluginchat.network.http.data.shopinfo

import com.google.gson.annotations.SerializedName

/**
 * A shop's chat settings: whether its chat is disabled and whether buyers may make offers (1 means
 * offers are disabled, -1 unknown).
 */
class ShopSetting(
    @SerializedName("is_chat_disabled") val isChatDisabled: Boolean?,
    @SerializedName("disable_make_offer") val disableMakeOffer: Int? = null
)
