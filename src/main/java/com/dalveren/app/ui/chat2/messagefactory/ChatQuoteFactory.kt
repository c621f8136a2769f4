package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo

/**
 * Builds the quote shown for one kind of chat message, and tells whether such a message may be
 * quoted.
 */
interface ChatQuoteFactory {

    fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo?

    fun canQuote(chatMessage: ChatMessage): Boolean
}
