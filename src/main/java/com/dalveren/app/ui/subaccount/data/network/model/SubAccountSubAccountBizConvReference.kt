package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/** The other agent of an agent-to-agent conversation (the JSON key is a guess). */
data class SubAccountSubAccountBizConvReference(
    @SerializedName("opposite_user_id")
    val oppositeUserId: String
)
