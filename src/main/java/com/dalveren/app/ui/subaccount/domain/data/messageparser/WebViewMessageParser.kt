/*
 * Turns a stored web-view message into a system ChatMessage whose data field holds the decoded
 * URL. Received messages are never decoded; they get a not-supported label and type 112 instead.
 * For sent messages, any decoding exception falls back to the plain message marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.protocol.shop.ChatWebViewInfo

class WebViewMessageParser : ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        // Checked before decoding, so received payloads are never parsed, and the record's type is
        // replaced by 112.
        if (dbObject.isReceiver) {
            chatMessage.text = AppKitTools.getString(R.string.sp_label_chat_msg_is_not_supported)
            chatMessage.type = 112
            return chatMessage
        }

        try {
            val information = NetworkProvider.wire.parseFrom(
                dbObject.content,
                0,
                AppUtils.getContentLength(dbObject),
                ChatWebViewInfo::class.java
            )

            val newMessage = ChatMessage()
            newMessage.type = dbObject.type
            // The URL goes in data rather than text, since text is filled with the preview string
            // below.
            newMessage.data = information.url
            newMessage.isSystemMessage = true
            newMessage.text = AppUtils.getSubAccountDisplayName(this,
                dbObject,
                R.string.sp_you_sent_web_msg,
                R.string.sp_x_sent_web_msg)
            newMessage.hintText = AppKitTools.getString(R.string.sp_chat_hint_web_msg)
            return newMessage
        } catch (ignored: Exception) {
            AppUtils.setUnsupportedMessage(chatMessage)
        }
        return chatMessage
    }
}
