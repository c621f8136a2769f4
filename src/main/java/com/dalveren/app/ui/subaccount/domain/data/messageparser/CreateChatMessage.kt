package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean

/**
 * The plain chat view model a parser starts from, as TextMessageParser builds it; the parser sets
 * the type and content, and SubAccountMessageMapper fills the ids, sender and times afterwards.
 */
fun BaseChatMessageBean.createChatMessage(): ChatMessage = ChatMessage()
