/*
 * Builds the quote preview for a product message from a bracketed localized product label and its
 * thumbnail url, built by AppUtils. Other message types give null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.ar.R

class ProductMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val message = chatMessage as? ChatProductMessage
        return message?.let {
            val text = "[${AppKitTools.getString(R.string.sp_chat_product)}]"
            val uri = AppUtils.buildImageUrl(it.thumbUrl)
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                    uri)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean {
        // A product message whose item is unavailable cannot be quoted, and neither can a message
        // of another type.
        return (chatMessage as? ChatProductMessage)?.let { !it.isItemUnavailable } ?: false
    }

}
