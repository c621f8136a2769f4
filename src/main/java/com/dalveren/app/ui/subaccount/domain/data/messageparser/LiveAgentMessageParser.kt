/*
 * Decodes a stored live-agent record into a message whose text is the payload text, or a localized
 * default when that text is null or empty. A decoding exception returns the same message marked
 * unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatMsgLiveAgent

class LiveAgentMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        // One object serves both outcomes: the success path fills its text, and the failure path
        // marks it unsupported.
        val message = ChatMessage()
        message.type = dbObject.type
        return try {
            val messageInfo = NetworkProvider.wire
                .parseFrom(dbObject.content, 0, AppUtils.getContentLength(dbObject), ChatMsgLiveAgent::class.java)
            message.apply {
                text = if (messageInfo.text.isNullOrEmpty()) {
                    BBAppResource.string(R.string.sp_live_agent)
                } else {
                    messageInfo.text
                }
            }
        } catch (ex: Exception) {
            AppUtils.setUnsupportedMessage(message)
            message
        }
    }
}
