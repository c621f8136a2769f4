/*
 * Decodes a stored live-agent prompt record and wraps the decoded payload in a prompt message
 * stamped with the stored type. A decoding exception returns a bare message marked unsupported
 * instead.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatLiveAgentPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatMsgLiveAgentPrompt

class LiveAgentPromptMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val message = ChatMessage()
        return try {
            val messageInfo = NetworkProvider.wire
                .parseFrom(dbObject.content, 0, AppUtils.getContentLength(dbObject), ChatMsgLiveAgentPrompt::class.java)
            // The whole decoded payload goes to the constructor, and this parser copies no field
            // itself except the type.
            ChatLiveAgentPromptMessage(messageInfo).apply {
                type = dbObject.type
            }
        } catch (ex: Exception) {
            AppUtils.setUnsupportedMessage(message)
            message
        }
    }
}
