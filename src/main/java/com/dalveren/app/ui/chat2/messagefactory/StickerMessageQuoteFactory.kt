/*
 * Builds the quote preview for a sticker message from a bracketed localized sticker label and the
 * sticker url, resolved with the application context. Other message types give null, and every
 * message may be quoted.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.helper.getMessageStickerUrl
import com.dalveren.ar.R

class StickerMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val message = chatMessage as? ChatStickerMessage
        return message?.let { msg ->
            val text = "[${AppKitTools.getString(R.string.sp_chat_sticker)}]"
            val uri =
                getMessageStickerUrl(msg, ShopeeApplication.get())
                    ?: ""
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                    uri)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean = true

}
