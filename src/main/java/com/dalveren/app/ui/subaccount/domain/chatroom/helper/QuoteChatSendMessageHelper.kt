package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.protocol.action.ChatMsg

/**
 * Attaches the message a user replies to onto the message being sent: the quoted message is
 * stored as ChatMsg bytes, which ChatMessageRequest parses back into the packet's quoted_msg.
 * A null quote leaves the message without one.
 */
class QuoteChatSendMessageHelper {

    fun applyQuote(message: DBChatMessage, quoteMessage: DBChatMessage?) {
        if (quoteMessage == null) {
            return
        }
        val builder = ChatMsg.Builder()
        ChatMessageRequest.fillChatMessage(builder, quoteMessage)
        message.setQuotedMessage(builder.build().toByteArray())
    }
}
