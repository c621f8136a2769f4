/*
 * Builds a chat message that keeps the record's type but always shows the text given at
 * construction, never reading the record's content.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean

class FixedTextMessageParser(val text: String) : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        chatMessage.text = text
        return chatMessage
    }
}
