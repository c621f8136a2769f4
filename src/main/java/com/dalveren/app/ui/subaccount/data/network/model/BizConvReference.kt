package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Which conversation BizConvWrapper asks for: one with another agent, or one with a buyer. The
 * other side is null. The JSON keys are guesses.
 */
data class BizConvReference(
    @SerializedName("subaccount_subaccount_biz_conv")
    val selectedService: SubAccountSubAccountBizConvReference?,
    @SerializedName("subaccount_buyer_biz_conv")
    val buyerBizConv: SubAccountBuyerBizConvReference?
)
