/*
 * Handles a pushed notice that the server read position of a business chat moved to msgId. It
 * decodes the Wire payload and returns if that fails. For biz ids 2 and 3 it marks the
 * conversation read in the sub-account unread store. For any other biz id it records the read in
 * the session's biz chat badge store, reads back the unread count and sends it to web content as a
 * BizChatUnreadCountUpdated JSON event.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.web.WebRegister
import com.dalveren.arch.network.tcp.processor.TcpProcessor.NotificationProcessor
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.BizChatUpdateNotification

class BizChatUpdateProcessor : NotificationProcessor {

    /**
     * Wraps one UnreadConvStore, the store type the sub-account branch below marks read.
     */
    class BadgeStoreHolder(
        val badgeStore: UnreadConvStore
    )

    override fun onNotification(notification: Notification) {
        var updateNotification: BizChatUpdateNotification? = null
        try {
            val bytes = notification.general_bytes.toByteArray()
            updateNotification = NetworkProvider.wire.parseFrom(
                bytes, 0, bytes.size,
                BizChatUpdateNotification::class.java
            )
        } catch (throwable: Throwable) {
            // malformed payloads are ignored
        }

        /**
         * A payload that failed to parse ends handling here, with no store change and no event.
         */
        if (updateNotification == null) {
            return
        }

        val convId = AppKitTools.safeLong(updateNotification.conversation_id)
        val bizId = AppKitTools.safeInt(updateNotification.biz_id)
        val msgId = AppKitTools.safeLong(updateNotification.msg_id)

        // sub-account chat
        if (bizId == 3 || bizId == 2) {
            // markServerRead takes a list of (conversation, message id) pairs, and here it gets a
            // single pair for this conversation.
            ShopeeApplication.get().appSession.badgeStoreHolder.badgeStore
                .markServerRead(listOf(BizConv(convId.toString(), bizId) to msgId))
            // The early return keeps sub-account chats out of the biz chat badge store and the web
            // event.
            return
        }

        val badgeStore = ShopeeApplication.get().appSession.bizChatBadgeStore
        /**
         * setServerRead runs before getUnreadCount, so the count is read after this read position
         * has been recorded.
         */
        badgeStore.setServerRead(bizId, convId, msgId)
        val unreadCount = badgeStore.getUnreadCount(bizId, convId)
        /**
         * The event body is the GSON serialization of the biz id, the conversation id as a string
         * and the unread count.
         */
        WebRegister.sendEvent(
            "BizChatUnreadCountUpdated",
            WebRegister.GSON.toJson(
                BizChatUnreadCountUpdateEventData(
                    bizId,
                    convId.toString(),
                    unreadCount
                )
            )
        )
    }
}
