package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.utils

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.IChatMessage

/**
 * A header or footer row that pads the message lists before they are diffed. It has no server
 * id; two placeholders are the same row only when their ids are equal.
 */
class PlaceholderMessage(val id: String) : IChatMessage {

    override fun getChatMessageId(): Long = 0L

    override fun getChatMessageDiffId(): Long = id.hashCode().toLong()
}
