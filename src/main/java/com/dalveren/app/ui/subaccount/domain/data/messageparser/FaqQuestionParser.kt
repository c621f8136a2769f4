/*
 * Decodes a stored FAQ question record and copies its text onto the view model from
 * createChatMessage.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaqQuestion

class FaqQuestionParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        var viewModel = dbObject.createChatMessage()
        // Type is set before decoding, so a record that fails to decode still carries its type
        // while marked unsupported.
        viewModel.type = dbObject.type
        try {
            val content = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqQuestion::class.java
            )
            viewModel.text = content.text
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
