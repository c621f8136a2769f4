/*
 * Builds the quote preview for an offer message from a bracketed localized offer label and the
 * offer's image url, built by AppUtils. Other message types give null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.ar.R

class OfferMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val message = chatMessage as? ChatOfferMessage
        return message?.let {
            val text = "[${AppKitTools.getString(R.string.sp_chat_offer)}]"
            val uri = AppUtils.buildImageUrl(it.imageUrl)
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                    uri)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean {
        // Only an offer message whose item is still available can be quoted. An unavailable item,
        // or any other message type, returns false.
        return (chatMessage as? ChatOfferMessage)?.let { !it.isItemUnavailable } ?: false
    }

}
