package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.dalveren.android.pluginchat.network.http.data.BaseResponse2
import com.google.gson.annotations.SerializedName

/**
 * The shop's auto-reply as the server has it: its status and message, under the keys that the
 * auto-reply update sends.
 */
class GetShopAutoReplyResponse : BaseResponse2() {
    @SerializedName("data")
    val data: AutoReply? = null

    class AutoReply(
        @SerializedName("status") val status: String?,
        @SerializedName("content") val content: String?
    )
}
