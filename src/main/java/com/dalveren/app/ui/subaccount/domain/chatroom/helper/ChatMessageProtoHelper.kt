/*
 * Fills a ChatMsg builder from message and stores the built protobuf bytes as chatMessage's
 * content.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.protocol.action.ChatMsg

class ChatMessageProtoHelper {

    fun encodeInto(chatMessage: DBChatMessage, message: DBChatMessage?) {
        // A null or deleted source leaves chatMessage unchanged.
        if (message == null || message.isDeleted) return
        val builder = ChatMsg.Builder()
        ChatMessageRequest.fillChatMessage(builder, message)
        chatMessage.content = builder.build().toByteArray()
    }
}
