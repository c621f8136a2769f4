/*
 * Decodes a stored text message into the same ChatMessage instance it started with, adding
 * translation info and a list hint. The hint uses the translated text when a translation is
 * available, a generic new-message string when translation is enabled but no translation is
 * available, and otherwise the original text.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatTextInfo
import java.util.Locale

class TextMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            // Computed before decoding, so convRegion is already set on chatMessage even if
            // decoding later throws; a null sub-account name becomes an empty string.
            val convRegion = AppUtils.getSubAccountName(dbObject)?.uppercase(Locale.ENGLISH) ?: ""
            chatMessage.convRegion = convRegion
            val chatTextInfo: ChatTextInfo = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0, dbObject.content?.size ?: 0,
                ChatTextInfo::class.java
            )

            val textMessage = chatMessage
            textMessage.text = chatTextInfo.text
            textMessage.translationInfo = ChatMessageTranslationInfo.from(chatTextInfo, convRegion)
            var text: String? = chatTextInfo.text
            if (textMessage.isTranslationAvailable) {
                text = textMessage.translationInfo.translatedText
            } else if (textMessage.isTranslationEnable) {
                text = AppKitTools.getString(R.string.sp_chat_you_have_new_message)
            }

            if (text != null) {
                // Every % in the text is doubled so that, under Java format syntax, %1$s is the
                // only placeholder; for example "50% off" becomes "%1$s: 50%% off".
                val textMsg = "%1\$s: " + text.replace("%".toRegex(), "%%")
                textMessage.hintText = textMsg
            }
            return textMessage
        } catch (ignored: Exception) {
            AppUtils.setUnsupportedMessage(chatMessage)
        }
        return chatMessage
    }
}
