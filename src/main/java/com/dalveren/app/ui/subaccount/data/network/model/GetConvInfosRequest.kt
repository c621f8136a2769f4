/*
 * Request body listing the common conversation data whose details are being fetched.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConvInfosRequest(
    @SerializedName("common_conversation_data_list")
    val dataList: List<CommonConversationData>
)
