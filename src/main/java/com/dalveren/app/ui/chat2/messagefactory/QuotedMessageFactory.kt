package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage

/**
 * Turns a message that another message quotes into its quote info, through the factory for the
 * message's kind; any other kind is quoted as text.
 */
object QuotedMessageFactory {

    private val text = TextMessageQuoteFactory()
    private val image = ImageMessageQuoteFactory()
    private val offer = OfferMessageQuoteFactory()
    private val order = OrderMessageQuoteFactory()
    private val product = ProductMessageQuoteFactory()
    private val sticker = StickerMessageQuoteFactory()
    private val video = VideoMessageQuoteFactory()

    private fun factoryFor(chatMessage: ChatMessage): ChatQuoteFactory = when (chatMessage) {
        is ChatImageMessage -> image
        is ChatOfferMessage -> offer
        is ChatOrderMessage -> order
        is ChatProductMessage -> product
        is ChatStickerMessage -> sticker
        is ChatVideoMessage -> video
        else -> text
    }

    @JvmStatic
    fun create(chatMessage: ChatMessage): ChatQuoteInfo? = factoryFor(chatMessage).createQuoteInfo(chatMessage)
}
