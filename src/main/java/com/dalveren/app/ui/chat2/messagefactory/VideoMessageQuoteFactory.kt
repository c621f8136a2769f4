/*
 * Builds the quote preview for a video message from a bracketed localized video label and the
 * thumbnail uri from ChatMediaUtils. Other message types give null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.ui.chat2.utils.ChatMediaUtils
import com.dalveren.ar.R

class VideoMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        return (chatMessage as? ChatVideoMessage)?.let {
            val text = "[${AppKitTools.getString(R.string.sp_chat_video)}]"
            val uri = ChatMediaUtils.getVideoThumbUri(it)
            // The image factory passes false in the argument after the uri; the video quote passes
            // true there.
            return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName,
                    uri, true)
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean = true

}
