/*
 * Decodes a stored FAQ category choice record and puts its text on the view model from
 * createChatMessage. The view model is marked unsupported if decoding fails.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice

class FaqCategoryChoiceParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val viewModel = dbObject.createChatMessage()
        // Type is set before decoding, so it is kept even when decoding fails.
        viewModel.type = dbObject.type
        try {
            val content = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqCategoryChoice::class.java
            )
            viewModel.text = content.text
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
