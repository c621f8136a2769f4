/*
 * Gson model of a notification carrying a nullable conversation ID and business ID.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizChatReadOnlyUpdateNotification(
    @SerializedName("conversation_id")
    val convId: Long?,
    @SerializedName("biz_id")
    val bizId: Int?
)
