/*
 * Request body for a filtered, paged conversation list. It carries the business IDs, a sync
 * cursor, a direction flag, a page size and an integer filter code.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConversationListByFilterRequest(
    @SerializedName("biz_ids") val bizIds: List<Int>,
    @SerializedName("cursor") val cursor: SAConversationSyncCursor,
    @SerializedName("start_from_old") val startFromOld: Boolean,
    @SerializedName("limit") val limit: Int,
    @SerializedName("conv_filter_type") val convFilterType: Int
)
