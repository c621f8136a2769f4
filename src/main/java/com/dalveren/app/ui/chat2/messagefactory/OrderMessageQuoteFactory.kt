/*
 * Builds the quote preview for an order message from a bracketed localized order label and the
 * order's first image, if it has one. Other message types give null, and every message may be
 * quoted.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.ar.R

class OrderMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val message = chatMessage as? ChatOrderMessage
        return message?.let {
            val text = "[${AppKitTools.getString(R.string.sp_chat_order)}]"
            val firstImage = message.imageList.getOrNull(0)
            // An empty image list, or a null or empty first entry, leaves the uri as an empty
            // string without calling buildImageUrl.
            val uri = if (!firstImage.isNullOrEmpty()) AppUtils.buildImageUrl(firstImage) else ""
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                uri)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean = true

}
