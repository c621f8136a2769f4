package com.dalveren.app.ui.chat.cell

import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * One line of a FAQ history preview: the sender's name from the bundle's [ChatFaqHistoryMessage.userNameMap]
 * (the message's own sender name when the map has none), a colon, and the message's text.
 */
class PreviewMessageFormatter(private val history: ChatFaqHistoryMessage) : (ChatMessage) -> CharSequence {
    override fun invoke(message: ChatMessage): CharSequence {
        val name = history.userNameMap[message.fromUserId] ?: message.fromUserName ?: ""
        return name + ": " + (message.text ?: "")
    }
}
