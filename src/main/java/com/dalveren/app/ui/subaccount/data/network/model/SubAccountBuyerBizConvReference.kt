package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** The shop and buyer of an agent-to-buyer conversation (the JSON keys are guesses). */
data class SubAccountBuyerBizConvReference(
    @SerializedName("agent_shop_id")
    val agentShopId: Long,
    @SerializedName("buyer_user_id")
    val buyerUserId: Long
)
