/*
 * Builds a text-only quote with no image uri for any message, choosing in mapTextMessage between
 * translated and original text.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo

class TextMessageQuoteFactory : ChatQuoteFactory {

    override fun createQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        val text = mapTextMessage(chatMessage)
        return ChatQuoteInfo(chatMessage.messageId, chatMessage.isRemote, text, chatMessage.fromUserName)
    }

    private fun mapTextMessage(chatMessage: ChatMessage): String {
        // Order matters: for a remote message, the primary translation wins over the secondary
        // one. Messages that are not remote, and those with neither translation, fall back to the
        // original text. A null translated text becomes an empty string, not the original.
        return when {
            chatMessage.isTranslationAvailable && chatMessage.isRemote -> chatMessage.translationInfo.translatedText ?: ""
            chatMessage.shouldShowSecondaryTranslation() && chatMessage.isRemote && chatMessage.isSecondaryTranslationAvailable -> chatMessage.translationInfo.secTranslatedText ?: ""
            else -> chatMessage.text
        }
    }

    override fun canQuote(chatMessage: ChatMessage): Boolean = true

}
