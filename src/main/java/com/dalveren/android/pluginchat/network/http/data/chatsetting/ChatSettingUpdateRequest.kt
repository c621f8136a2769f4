/*
 * Body sent as shop_id, status and content for a shop's chat setting; status and content are
 * nullable.
 */
package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

class ChatSettingUpdateRequest(
    @SerializedName("shop_id") private val shopId: String,
    @SerializedName("status") private val status: String?,
    @SerializedName("content") private val content: String?
)
