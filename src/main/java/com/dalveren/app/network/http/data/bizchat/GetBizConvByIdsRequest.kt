package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * Asks for business conversations by id: the ids per business, whether they are shop
 * conversations, whether the ids filter the result, and what extra info to send back.
 */
data class GetBizConvByIdsRequest(
    @SerializedName("id_list")
    val idList: List<GetBizConvInfo>,
    @SerializedName("is_shop_conversation")
    val isShopConversation: Boolean,
    @SerializedName("is_id_filter")
    val isIdFilter: Boolean,
    @SerializedName("biz_conv_info_option")
    val bizConvInfoOption: BizConvInfoOption?
)
