/*
 * Decodes a stored FAQ record into a ChatFaqMessage whose text is the decoded opening field.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaq

class FaqParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        var viewModel = dbObject.createChatMessage()
        // Typed before decoding, so a record that fails still keeps its type.
        viewModel.type = dbObject.type
        try {
            val content = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaq::class.java
            )
            val faqMessage = ChatFaqMessage(content)
            faqMessage.type = dbObject.type
            faqMessage.text = content.opening
            // Replaces the base view model only on success. Otherwise the base one is returned
            // marked unsupported.
            viewModel = faqMessage
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
