package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * A data class representing a mapping of conversations for a specific biz ID.
 *
 * @property bizId The ID of the business.
 * @property conversationIds The list of conversation IDs.
 */
data class BizConvMap(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_ids")
    val conversationIds: List<String>
)
