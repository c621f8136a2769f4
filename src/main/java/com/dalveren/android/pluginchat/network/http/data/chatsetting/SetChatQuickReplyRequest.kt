package com.dalveren.android.pluginchat.network.http.data.chatsetting

import com.google.gson.annotations.SerializedName

/**
 * Saves the user's quick replies: the messages and whether the quick reply option is on, under the
 * keys the quick reply lookup answers with. Only Gson reads these fields.
 */
class SetChatQuickReplyRequest(
    @SerializedName("message_shortcuts") private val shortcuts: List<String>,
    @SerializedName("option_on") private val optionOn: Boolean
)
