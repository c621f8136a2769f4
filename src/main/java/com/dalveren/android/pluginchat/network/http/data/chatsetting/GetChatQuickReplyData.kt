package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

/**
 * The user's quick replies on the server: the messages and whether the quick reply option is on.
 */
class GetChatQuickReplyData(
    @SerializedName("message_shortcuts") val shortcuts: List<String>?,
    @SerializedName("option_on") val optionOn: Boolean
)
