/*
 * Decodes a stored FAQ type choice record. Unlike the plain text parsers, it passes the text
 * through ChatUtils.findTranslatedText before storing it.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice

class FaqTypeChoiceParser : ChatMessageParser {

    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val viewModel = dbObject.createChatMessage()
        // Typed before decoding. Any failure, including one from the text lookup, marks the view
        // model unsupported.
        viewModel.type = dbObject.type
        try {
            val content = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqTypeChoice::class.java
            )
            viewModel.text = ChatUtils.findTranslatedText(content.text)
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
