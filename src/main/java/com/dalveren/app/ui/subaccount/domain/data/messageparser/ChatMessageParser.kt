package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean

/**
 * Turns a stored sub-account message of one type into the chat view model; the mappers keep one
 * parser per message type.
 */
interface ChatMessageParser {
    fun parse(dbObject: BaseChatMessageBean): ChatMessage
}
