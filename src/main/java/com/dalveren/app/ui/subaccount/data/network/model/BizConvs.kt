/*
 * Gson model listing conversation IDs under one business ID, sent in by-ID list requests.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizConvs(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conv_ids")
    val convIds: List<String>
)
