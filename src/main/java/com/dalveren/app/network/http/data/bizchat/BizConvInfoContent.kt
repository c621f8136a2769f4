/*
 * Gson model with two nullable per-business detail sections; a missing JSON key leaves its section
 * null.
 */
package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

data class BizConvInfoContent(
    @SerializedName("shopee_food_biz_conv_info")
    val shopeeFoodBizConvInfo: ShopeeFoodBizConvInfo?,
    @SerializedName("spx_instant_biz_conv_info")
    val spxInstantBizConvInfo: SpxInstantBizConvInfo?
)
