package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * The buyer side of a ConvInfo: the shop, the conversation's state and the buyer. The JSON keys
 * are guesses in the style of the other models.
 */
data class SubaccountBuyerConvInfo(
    @SerializedName("region")
    val region: String?,
    @SerializedName("shop_name")
    val shopName: String?,
    @SerializedName("conversation_status")
    val conversationStatus: String?,
    @SerializedName("seller_user_id")
    val sellerUserId: Long?,
    @SerializedName("shop_id")
    val shopId: Long?,
    @SerializedName("conv_ext_id")
    val convExtId: String?,
    @SerializedName("caller_has_access")
    val callerHasAccess: Boolean?,
    @SerializedName("user_info")
    val shopeeUserInfo: BuyerUserInfo?
) {
    data class BuyerUserInfo(
        @SerializedName("user_id")
        val userId: Long?,
        @SerializedName("user_name")
        val userName: String?,
        @SerializedName("avatar_url")
        val avatarUrl: String?,
        @SerializedName("nick_name")
        val nickName: String?
    )
}
