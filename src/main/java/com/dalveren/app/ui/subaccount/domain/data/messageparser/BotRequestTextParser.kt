/*
 * Turns a stored bot request text record into a chat view model. It decodes the content bytes as
 * ChatMsgFaqBotRequestTextMessage and copies the text.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage

class BotRequestTextParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val viewModel = dbObject.createChatMessage()
        try {
            val chatMsg = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqBotRequestTextMessage::class.java
            )
            // text and type are set only after decoding succeeds. On any failure, the view model
            // keeps what createChatMessage gave it and is marked unsupported.
            viewModel.text = chatMsg.text
            viewModel.type = dbObject.type
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
