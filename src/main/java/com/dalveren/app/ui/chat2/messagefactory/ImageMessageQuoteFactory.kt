/*
 * Builds the quote preview for an image message from a bracketed localized photo label, the image
 * uri from ChatMediaUtils and an unknown-QR-code flag. Any other message type yields null, and
 * every message may be quoted.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.ui.chat2.utils.ChatMediaUtils
import com.dalveren.ar.R

class ImageMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val message = chatMessage as? ChatImageMessage
        return message?.let {
            val text = "[${AppKitTools.getString(R.string.sp_chat_photo)}]"
            val uri = ChatMediaUtils.getImageUri(it)
            // The QR flag is set only for remote messages; for a message that is not remote it is
            // always false.
            val isUnknownQrCode = chatMessage.isRemote && message.isUnknownQrCode
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                uri, false, isUnknownQrCode)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean = true

}
