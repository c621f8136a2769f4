package com.dalveren.plugins.chatinterface.offer.api

import com.google.gson.annotations.SerializedName

/**
 * The chat message the server created for an offer action (make, cancel or reply). Ids arrive as
 * strings; timestamp and opt are the server's values for the stored message.
 */
class ChatMsgData(
    @SerializedName("msgid") val msgId: String?,
    @SerializedName("msg_type") val msgType: Int?,
    @SerializedName("msg_status") val msgStatus: Int?,
    @SerializedName("offerid") val offerId: String?,
    @SerializedName("chatid") val chatId: String?,
    @SerializedName("timestamp") val timestamp: Int?,
    @SerializedName("opt") val opt: Int?
)
