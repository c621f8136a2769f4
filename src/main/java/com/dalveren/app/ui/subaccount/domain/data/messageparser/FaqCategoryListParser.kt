/*
 * Decodes a stored FAQ category list record into a ChatFaqCategoryListMessage built from the
 * decoded content.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatFaqCategoryListMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgFaqCategoryList

class FaqCategoryListParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        var viewModel = dbObject.createChatMessage()
        try {
            val content = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatMsgFaqCategoryList::class.java
            )
            // The new object replaces the base view model only after decoding succeeds. On
            // failure, the base one is returned marked unsupported, and its type is not set here.
            viewModel = ChatFaqCategoryListMessage(content)
            viewModel.type = dbObject.type
        } catch (e: Exception) {
            AppUtils.setUnsupportedMessage(viewModel)
        }
        return viewModel
    }
}
