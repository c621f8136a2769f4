/*
 * Decodes a stored chat record's content bytes into an image chat message with the full image and
 * thumbnail URLs, thumbnail size, file server id, QR flag, display text and hint text. Any failure
 * while decoding or building returns a plain message marked unsupported by AppUtils instead.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatImageInfo

class ChatImageMessageParser: ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        // Built before decoding and given the stored type, so the unsupported fallback keeps the
        // record's type.
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        return try {
            val msgInfo = NetworkProvider.wire
                .parseFrom(dbObject.content, 0, AppUtils.getContentLength(dbObject), ChatImageInfo::class.java)
            val message = ChatImageMessage()
            message.type = dbObject.type
            message.imageUrl = msgInfo.imageUrl
            message.thumbUrl = msgInfo.thumbUrl
            // A missing thumbnail size or server id becomes 0 rather than null, and a missing QR
            // flag becomes false.
            message.thumbWidth = msgInfo.thumbWidth?:0
            message.thumbHeight = msgInfo.thumbHeight?:0
            message.fileServerId = msgInfo.file_server_id?:0
            message.unknownQrCode = msgInfo.unknown_qr_code.orFalse()
            message.text = AppUtils.getSubAccountDisplayName(this, dbObject, R.string.sp_image_in_chat_preview_msg_you, R.string.sp_image_in_chat_preview_msg2)
            message.hintText = BBAppResource.string(R.string.sp_chat_hint_img_msg)
            message
        } catch (ex: Throwable) {
            AppUtils.setUnsupportedMessage(chatMessage)
            chatMessage
        }
    }
}
