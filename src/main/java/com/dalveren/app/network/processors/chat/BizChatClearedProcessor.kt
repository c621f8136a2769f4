/*
 * Handles a pushed notice that a business chat was cleared. It decodes the Wire payload in
 * general_bytes and reads the conversation id, biz id and cleared time. For biz ids 2 and 3 it
 * deletes that conversation's stored messages and unread badge, then publishes a
 * conversation-removed event. A payload that fails to parse is dropped, and any other biz id
 * changes nothing.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.util.EventBus
import com.dalveren.arch.network.tcp.processor.TcpProcessor.NotificationProcessor
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.BizChatClearedNotification
import java.util.Objects
import java.util.concurrent.TimeUnit

class BizChatClearedProcessor : NotificationProcessor {

    override fun onNotification(notification: Notification) {
        // requireNonNull throws NullPointerException when the session returns null, so the handler
        // stops before parsing.
        Objects.requireNonNull(ShopeeApplication.get().appSession.bizChatClearedProcessor())
        var clearedNotification: BizChatClearedNotification? = null
        try {
            val bytes = notification.general_bytes.toByteArray()
            clearedNotification = NetworkProvider.wire.parseFrom(
                bytes, 0, bytes.size,
                BizChatClearedNotification::class.java
            )
        } catch (throwable: Throwable) {
            // malformed payloads are ignored
        }

        if (clearedNotification != null) {
            val convId = AppKitTools.safeLong(clearedNotification.conversation_id)
            val bizId = AppKitTools.safeInt(clearedNotification.biz_id)
            val clearedTimeNano = AppKitTools.safeLong(clearedNotification.chat_cleared_time_nano)
            // The nanosecond count is rounded down to whole seconds and then narrowed to Int, so
            // 2_999_999_999 ns becomes 2.
            val clearedTime = TimeUnit.NANOSECONDS.toSeconds(clearedTimeNano).toInt()

            // sub-account chat
            if (bizId == 2 || bizId == 3) {
                val stores = ShopeeApplication.get().appSession.chatDataProcessor()
                // All three store calls use the same (convId, bizId) key, and only the message
                // store also gets the cleared time in seconds.
                stores.conversationStore.deleteConversationMessages(convId, bizId)
                stores.chatMessageStore.deleteMessages(convId, bizId, clearedTime)
                stores.chatBadgeStore.removeConv(convId, bizId)
                // The event bus hands back a payload object, so data must be set before publish
                // for subscribers to see this conversation; BizConv takes the id as a string.
                val payload = stores.eventBus.events().conversationRemovedEvent
                payload.data = BizConv(convId.toString(), bizId)
                payload.publish()
            }
        }
    }

    class SubAccountStores(
        val conversationStore: SubAccountSyncStore,
        val chatMessageStore: ChatMessageRouter,
        val chatBadgeStore: UnreadConvStore,
        val eventBus: EventBus
    ) {
    }

    /**
     * These are plain constructor parameters, not val properties, so the holder exposes no fields.
     */
    class BizChatStoreHolder(
        mBizChatStore: BizChatStore,
        mBizChatMessageStore: BizChatMessageStore
    )
}
