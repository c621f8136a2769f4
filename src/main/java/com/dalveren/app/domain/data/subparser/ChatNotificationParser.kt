/*
 * Converts a stored chat notification record into a system ChatMessage and a message type. After
 * decoding the content with Wire, some notification types are forced to type 108. Block-ads
 * notifications get a local "muted until" text built from their expiration time and return at
 * once. All other types take their text from the notification entry matching the device language,
 * falling back to "en", and then to the top-level sender or receiver fields. The sender or
 * receiver variant is chosen by whether the sending user is the current user.
 */
package com.dalveren.app.domain.data.subparser

import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.network.NetworkProvider
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType

class ChatNotificationParser : SubParser<DBChatMessage> {
    override fun parse(data: Any?): SubParser.SubParseResult {
        // The unchecked cast throws if data is null or not a DBChatMessage.
        data as DBChatMessage
        val blockAdsType = ChatNotificationType.NOTI_TYPE_BLOCK_ADS
        // This is var because the listed notification types overwrite it with 108 before the
        // shared text logic runs.
        var originalType = data.getType()
        val chatMessage = ChatMessage().apply {
            isSystemMessage = true
        }
        val user = ChatMessageConverter.getUserData(data.getFromUserId())
        val notificationInfo = NetworkProvider.wire.parseFrom(data.getContent(), 0, data.getContent().size, ChatNotificationInfo::class.java)

        // Types outside this list fall through with the record's original type unchanged.
        when (notificationInfo.notification_type) {
            ChatNotificationType.NOTI_TYPE_CLOSE,
            ChatNotificationType.NOTI_TYPE_JOIN,
            ChatNotificationType.NOTI_TYPE_MOVE,
            ChatNotificationType.NOTI_TYPE_AUTO_CLOSE,
            ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED,
            ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED,
            ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED,
            blockAdsType, ChatNotificationType.NOTI_TYPE_REMINDER -> {
                // These notifications are shown with message type 108
                originalType = 108
                // Block-ads text is built locally from block_ads_expiration, and any server-sent
                // wording is ignored.
                if (notificationInfo.notification_type == blockAdsType) {
                    val content = AppKitTools.getFormattedString(
                        R.string.sp_chat_broadcast_muted_until,
                        TimeHelper.formatDate(AppKitTools.unbox(notificationInfo.block_ads_expiration), "AR")
                    )
                    chatMessage.apply {
                        text = content
                        hintText = content
                    }
                    // The early return skips the language lookup, so block-ads messages never use
                    // the per-language notifications.
                    return SubParser.SubParseResult(chatMessage, 108)
                }
            }
            else -> {}
        }

        // A null or empty list gives null. Otherwise the first entry whose language equals the
        // device language is used, else the first "en" entry, else null.
        val shopNotification = notificationInfo.notifications
            ?.takeIf { it.isNotEmpty() }
            ?.let { notifications ->
                val currentLanguage = ShopeeApplication.get().component.deviceStore().getLanguage()
                notifications.firstOrNull { it.language == currentLanguage }
                    ?: notifications.firstOrNull { it.language == "en" }
            }

        // Each field falls back on its own, so a language entry missing one field still takes that
        // field from the top-level notification.
        if (user.isMe) {
            chatMessage.apply {
                text = shopNotification?.notifications_for_sender ?: notificationInfo.notification_for_sender
                textFormatted = shopNotification?.notifications_for_sender_formatted ?: notificationInfo.notification_for_sender_formatted
                hintText = shopNotification?.notifications_for_sender ?: notificationInfo.notification_for_sender
            }
        } else {
            chatMessage.apply {
                text = shopNotification?.notifications_for_receiver ?: notificationInfo.notification_for_receiver
                textFormatted = shopNotification?.notifications_for_receiver_formatted ?: notificationInfo.notification_for_receiver_formatted
                hintText = shopNotification?.notifications_for_receiver ?: notificationInfo.notification_for_receiver
            }
        }

        // This is 108 for the listed types except block-ads, which has already returned, and the
        // record's type for all others.
        return SubParser.SubParseResult(chatMessage, originalType)
    }
}
