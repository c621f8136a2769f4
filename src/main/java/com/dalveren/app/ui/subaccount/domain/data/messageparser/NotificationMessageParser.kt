/*
 * Turns a stored notification record into a system message whose text depends on whether the
 * current user is the receiver or the sender. Per-language texts are searched for the device
 * language, then English, and the top-level fields fill any gap. Listed notification kinds also
 * rewrite the message type. Any failure returns a separate fallback message marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.apm.network.tcp.AppUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.ar.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType
import com.dalveren.protocol.shop.NotiTextOfAllLanguages

class NotificationMessageParser: ChatMessageParser {
    override fun parse(dbObject: BaseChatMessageBean): ChatMessage {
        // Kept apart from chatMessage so that a failure halfway through never returns a
        // half-filled system message.
        val message = ChatMessage()
        message.type = dbObject.type
        return try {
            val chatMessage = ChatMessage()
            chatMessage.type = dbObject.type
            chatMessage.isSystemMessage = true
            val msgInfo = NetworkProvider.wire
                .parseFrom(dbObject.content, 0, AppUtils.getContentLength(dbObject), ChatNotificationInfo::class.java)
            chatMessage.apply {
                // Listed kinds replace the stored type with 108, and every other kind keeps
                // dbObject.type.
                if (msgInfo.notification_type in listOf(
                        ChatNotificationType.NOTI_TYPE_CLOSE,
                        ChatNotificationType.NOTI_TYPE_JOIN,
                        ChatNotificationType.NOTI_TYPE_MOVE,
                        ChatNotificationType.NOTI_TYPE_AUTO_CLOSE,
                        ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED,
                        ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED,
                        ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED,
                        ChatNotificationType.NOTI_TYPE_BLOCK_ADS)) {
                    type = 108
                    if (msgInfo.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS) {
                        text = BBAppResource.string(
                            R.string.sp_chat_broadcast_muted_until,
                            TimeHelper.formatDate(AppKitTools.unbox(msgInfo.block_ads_expiration), "AR")
                        )
                        hintText = text
                    }
                }
                // A null or empty list skips the lookup, so langData stays null and every text
                // below comes from the top-level fields.
                val langData = msgInfo.notifications
                    .takeUnless(Collection<NotiTextOfAllLanguages>::isNullOrEmpty)
                    ?.let { findLanguages(it) }
                if (dbObject.isReceiver) {
                    // Each ?: falls back separately, so a language entry that lacks one text still
                    // supplies the others.
                    text = langData?.notifications_for_receiver ?: msgInfo.notification_for_receiver
                    textFormatted = langData?.notifications_for_receiver_formatted
                        ?: msgInfo.notification_for_receiver_formatted
                    hintText = langData?.notifications_for_receiver ?: msgInfo.notification_for_receiver
                } else {
                    text = langData?.notifications_for_sender ?: msgInfo.notification_for_sender
                    textFormatted = langData?.notifications_for_sender_formatted
                        ?: msgInfo.notification_for_sender_formatted
                    hintText = langData?.notifications_for_sender ?: msgInfo.notification_for_sender
                }
            }
        } catch (ex: Throwable) {
            AppUtils.setUnsupportedMessage(message)
            message
        }
    }

    /**
     * Returns the entry whose language equals the device language, else the first "en" entry, else
     * null. For example, device "fr" with entries "de" and "en" yields "en", and with only "de" it
     * yields null.
     */
    fun findLanguages(list: List<NotiTextOfAllLanguages>): NotiTextOfAllLanguages? {
        val hint = ShopeeApplication.get().component.deviceStore().language
        return list.firstOrNull { it.language == hint } ?:
            list.firstOrNull { it.language == "en" }
    }
}
