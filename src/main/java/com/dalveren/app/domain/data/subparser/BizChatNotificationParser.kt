/*
 * Converts a stored business-chat notification record into a system ChatMessage and the message
 * type to show it with. The record's content bytes are decoded with Wire into
 * ChatNotificationInfo. For most notification types the text is the sender or receiver variant,
 * picked by whether the sending user is the current user, and the record's own type is kept.
 * Order-delivered and chat-ended notifications instead get a localized app string and a fixed
 * type.
 */
package com.dalveren.app.domain.data.subparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.network.NetworkProvider
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType

class BizChatNotificationParser : SubParser<DBBizChatMessage> {
    override fun parse(data: Any?): SubParser.SubParseResult {
        // The unchecked cast throws if data is null or not a DBBizChatMessage, so callers must
        // pass only this record type.
        data as DBBizChatMessage
        val originalType = data.getType()
        val chatMessage = ChatMessage().apply {
            isSystemMessage = true
        }
        val user = ChatMessageConverter.getUserData(data.getFromUserId())
        // The whole content array is decoded, from offset 0 to its full size.
        val notificationInfo = NetworkProvider.wire.parseFrom(data.getContent(), 0, data.getContent().size, ChatNotificationInfo::class.java)
        val notificationType = notificationInfo.notification_type
        // Every type other than these two keeps the server-supplied text and the record's original
        // type.
        if (notificationType != ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED && notificationType != ChatNotificationType.NOTI_TYPE_CHAT_ENDED) {
            // isMe picks the sender-side wording, for example "you sent…", over the receiver-side
            // wording.
            if (user.isMe) {
                chatMessage.text = notificationInfo.notification_for_sender
                chatMessage.textFormatted = notificationInfo.notification_for_sender_formatted
                chatMessage.hintText = notificationInfo.notification_for_sender
            } else {
                chatMessage.text = notificationInfo.notification_for_receiver
                chatMessage.textFormatted = notificationInfo.notification_for_receiver_formatted
                chatMessage.hintText = notificationInfo.notification_for_receiver
            }
            return SubParser.SubParseResult(chatMessage, originalType)
        }

        // Only two types reach here, so anything that is not order-delivered is chat-ended.
        val messageText = if (notificationType == ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED) {
            AppKitTools.getString(R.string.sp_biz_chat_msg_order_delivered)
        } else {
            AppKitTools.getString(R.string.sp_biz_chat_msg_chat_has_ended)
        }
        // textFormatted stays unset here, so only the plain text and hint carry the localized
        // string.
        chatMessage.apply {
            text = messageText
            hintText = messageText
        }
        // Message types for the order delivered (108) and chat ended (110) notifications
        return SubParser.SubParseResult(
            chatMessage,
            if (notificationType == ChatNotificationType.NOTI_TYPE_ORDER_DELIVERED) {
                108
            } else 110
        )
    }
}
