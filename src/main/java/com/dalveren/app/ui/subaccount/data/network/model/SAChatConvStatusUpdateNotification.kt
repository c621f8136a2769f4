/*
 * Gson notification of a conversation status change, with ID, business and status all nullable.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAChatConvStatusUpdateNotification(
    @SerializedName("conversation_id")
    val convId: Long?,
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("status")
    val status: Int?
)
