/*
 * Request body listing conversations to fetch, grouped by business.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConversationListByIdRequest(
    @SerializedName("biz_convs") val bizConvs: List<BizConvs>
)
